/*
 * Holds one long-lived "su" shell, checks with the "id" command that it runs as uid 0, and writes
 * commands to it. A listener thread polls the shell's merged output, stores each non-empty chunk
 * and notifies threads waiting on a shared lock. excuCmd writes a command, waits up to 30 seconds
 * for that notification and returns the stored chunk. init must succeed before commands are sent.
 * Before each command the shell is probed with "echo $?", and a new shell is requested if the
 * probe fails; exitProcess sends "exit" and closes the streams.
 */
package com.zendetra.supers.booster.util.root;

import android.content.Context;

import com.zendetra.supers.booster.core.NamedThread;
import com.zendetra.supers.booster.guard.ConflictSettingsManager;
import com.zendetra.supers.booster.statistics.StatisticsReporter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

public class RootProcess {

    /**
     * Kept so excuCmd and excuCmdIgnoreResult can request root again when the probe fails.
     */
    private Context mContext = null;
    BufferedReader mProcessBri = null;
    private BufferedWriter mProcessBwo = null;
    private Process mProcess;
    /**
     * Set only from the result of getRootAuthority, which is true when the shell reported uid 0.
     */
    private boolean mIsRootProcessValid = false;

    boolean mIsRootUser = false;
    /**
     * The listener sets it when it reads output, and the sender clears it before writing; the
     * sender checks it under mProcessLock so output that has already arrived skips the wait.
     */
    boolean mIsExcuCmdReturn = false;
    final Object mProcessLock = new Object();
    /**
     * Holds the last stored chunk and is never cleared between commands, so a command that times
     * out returns earlier output.
     */
    String mProcessResult = null;
    /**
     * Starts true, so the first startRunning launches a listener thread.
     */
    boolean mStopRunning = true;
    /**
     * One read takes at most 2048 chars, so longer output arrives over several passes.
     */
    final char[] mBuffer = new char[1024 * 2];
    /**
     * Raised each time a listener starts, so an older thread leaves its loop once it sees the
     * number change.
     */
    private volatile int mListenerGeneration = 0;

    /**
     * 30,000 ms cap on each wait for shell output.
     */
    private static final int MAX_WAIT_TIME = 30*1000;

    public RootProcess(Context context) {
        mContext = context;
    }

    /**
     * startListenProcessOutput checks the flag itself, so calling this while running starts no
     * second thread.
     */
    public void startRunning(){
        startListenProcessOutput();
        mStopRunning = false;
    }

    public void stopRunning(){
        mStopRunning = true;
    }

    public boolean isRootProcessRunning(){
        return !mStopRunning;
    }

    /**
     * The listener is stopped before "exit" is written, and waitFor blocks until su ends before
     * the streams are closed; any exception is printed and the remaining closes are skipped.
     */
    public void exitProcess() {
        try {
            mIsRootProcessValid = false;
            stopRunning();
            if (mProcessBwo != null) {
                mProcessBwo.write("exit \n");
                mProcessBwo.flush();
                mProcess.waitFor();
            }
            if (mProcessBri != null) {
                mProcessBri.close();
                mProcessBri = null;
            }
            if (mProcessBwo != null) {
                mProcessBwo.close();
                mProcessBwo = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts su only when no valid shell exists, so repeated calls after success return true at
     * once.
     */
    public boolean init(Context context){
        if (!mIsRootProcessValid) {
            mIsRootProcessValid = getRootAuthority(context);
            if (!mIsRootProcessValid) {
                return false;
            }
            stopRunning();
        }
        return true;
    }

    public boolean isRootProcessValid(){
        return mIsRootProcessValid;
    }

    /**
     * Reports a statistic only when source is 1 or 2. Earlier streams and the earlier process are
     * closed or destroyed first, so only one su is held.
     */
    private boolean getRootAuthority(Context context){
        if(ConflictSettingsManager.source == 1){
            StatisticsReporter.report("lead_root_que");
        }else if(ConflictSettingsManager.source == 2){
            StatisticsReporter.report("pre_root_cli");
        }
        try {
            closeQuietly(mProcessBri);
            closeQuietly(mProcessBwo);
            if (mProcess != null) {
                mProcess.destroy();
            }
            ProcessBuilder processBuilder = new ProcessBuilder("su");
            // Merging stderr into stdout lets the id check and the listener read everything
            // through one reader.
            mProcess = processBuilder.redirectErrorStream(true).start();

            mProcessBri = new BufferedReader(new InputStreamReader(mProcess.getInputStream()));
            mProcessBwo = new BufferedWriter(new OutputStreamWriter(mProcess.getOutputStream()));
            mProcessBwo.write("id \n");
            mProcessBwo.flush();

            // only the first line of the "id" output is checked
            String line = mProcessBri.readLine();
            mIsRootUser = false;
            // Example: the line "uid=0(root) gid=0(root)" splits into two tokens; the first
            // contains "uid=0", so the result is true. If su ends without output, readLine gives
            // null and the result stays false.
            if (line != null) {
                HashSet<String> result = new HashSet<String>(
                        Arrays.asList(line.split(" "))
                );
                for(String s : result) {
                    if (s.toLowerCase(Locale.ENGLISH).contains("uid=0")) {
                        mIsRootUser = true;
                        break;
                    }
                }
            }
            try {
                // Every successful start or restart of the shell is delayed by one second before
                // it returns.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
            mIsRootUser = false;
        }
        return mIsRootUser;
    }

    /**
     * Close errors are printed rather than thrown, so the caller goes on to close the next stream.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void startListenProcessOutput(){
        if(!isRootProcessRunning()) {
            // Cleared here, before the thread starts, so the loop condition holds on its first
            // check.
            mStopRunning = false;
            final int generation = ++mListenerGeneration;
            new NamedThread("root-listener"){
                @Override
                public void run() {
                    String tmp;
                    while (!mStopRunning && generation == mListenerGeneration) {
                        try {
                            int readCount;
                            tmp = "";
                            // Checking ready() first keeps read from blocking, so the loop can
                            // still notice the stop flag; with no data, tmp stays empty.
                            if (mProcessBri != null && mProcessBri.ready()) {
                                readCount = mProcessBri.read(mBuffer);
                                if (readCount > 0) {
                                    tmp += new String(mBuffer, 0, readCount);
                                }
                            }
                            // A lone newline or an empty read does not count as a reply.
                            if(!"\n".equals(tmp) && !"".equals(tmp)){
                                mIsExcuCmdReturn = true;
                                mProcessResult = tmp;
                            }
                            // Once the flag is set, the loop stops sleeping and notifies on each
                            // pass until a sender clears it.
                            synchronized (mProcessLock) {
                                if (mIsExcuCmdReturn) {
                                    mProcessLock.notify();
                                }
                            }
                            if (!mIsExcuCmdReturn) {
                                Thread.sleep(500);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }.start();
        }
    }

    /**
     * Writes cmd without waiting for output, and adds no newline, so cmd must end with its own; a
     * null cmd does nothing.
     */
    public void excuCmdIgnoreResult(String cmd) {
        boolean isSuccess = true;
        if (cmd != null) {
            if (mIsRootProcessValid) {
                if (!checkProcessAlive()) {
                    mIsRootProcessValid = getRootAuthority(mContext);
                    if (!mIsRootProcessValid) {
                        isSuccess = false;
                    }
                }
            }
            if (isSuccess) {
                try {
                    mProcessBwo.write(cmd);
                    mProcessBwo.flush();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns false only when there is no writer or the write or wait throws; a timed-out wait
     * still returns true. The echoed status is read by the listener and stored as mProcessResult.
     */
    private boolean checkProcessAlive(){
        boolean isSuccess = false;
        if (mProcessBwo != null) {
            isSuccess = true;
            try {
                if(!isRootProcessRunning()) startRunning();
                mIsExcuCmdReturn = false;
                mProcessBwo.write("echo $?\n");
                mProcessBwo.flush();
                synchronized (mProcessLock) {
                    if (!mIsExcuCmdReturn) {
                        mProcessLock.wait(MAX_WAIT_TIME);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                isSuccess = false;
            } catch (Exception e) {
                isSuccess = false;
            }
        }
        return isSuccess;
    }

    /**
     * Example: excuCmd("ls /\n") writes the line, waits for the first non-empty chunk and returns
     * it. Null is returned for a null cmd, when there is no writer, or when root cannot be
     * regained. The listener is stopped afterwards, so the next call starts a new thread.
     */
    public String excuCmd(String cmd) {
        boolean isSuccess = true;
        String result = null;
        if (cmd != null && mProcessBwo != null) {
            if (mIsRootProcessValid) {
                if (!checkProcessAlive()) {
                    mIsRootProcessValid = getRootAuthority(mContext);
                    if (!mIsRootProcessValid) {
                        isSuccess = false;
                    }
                }
            }
            if (isSuccess) {
                try {
                    if(!isRootProcessRunning()) startRunning();
                    // Cleared so a flag left set by the probe's reply does not end this wait at
                    // once.
                    mIsExcuCmdReturn = false;
                    mProcessBwo.write(cmd);
                    mProcessBwo.flush();
                    synchronized (mProcessLock) {
                        if (!mIsExcuCmdReturn) {
                            mProcessLock.wait(MAX_WAIT_TIME);
                        }
                    }
                    result = mProcessResult;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                stopRunning();
            }
        }
        return result;
    }

    /**
     * Callback that receives a success flag and a name string when a command finishes.
     */
    public interface OnExcuCmdListener{

        public void onExcuCmdFinish(boolean isCmdSuc , String executorName);

    }

}
