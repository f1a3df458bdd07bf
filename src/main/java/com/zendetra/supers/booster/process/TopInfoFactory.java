package com.zendetra.supers.booster.process;

import android.content.Context;
import android.os.Process;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Finds the foreground app process by reading /proc, for devices where ActivityManager no longer
 * lists other apps: among the non-system processes in the foreground group (oom_score_adj 0),
 * the one ProcessComparator ranks first.
 */
public class TopInfoFactory {

    /**
     * Null when no foreground app process can be read.
     */
    public static ProcessInfo getTopProcessInfo(Context context) {
        File[] dirs = new File("/proc").listFiles(new NumericNameFilter());
        if (dirs == null) {
            return null;
        }
        SystemUidList systemUids = new SystemUidList();
        int myPid = Process.myPid();
        List<ProcessInfo> candidates = new ArrayList<ProcessInfo>();
        for (File dir : dirs) {
            try {
                int pid = Integer.parseInt(dir.getName());
                if (pid == myPid) {
                    continue;
                }
                ProcessInfo info = readProcess(dir, pid);
                if (info != null && !systemUids.contains(info.getUid()) && info.getOomScore() == 0) {
                    candidates.add(info);
                }
            } catch (Exception e) {
                // The process ended or cannot be read; skip it.
            }
        }
        if (candidates.isEmpty()) {
            return null;
        }
        Collections.sort(candidates, new ProcessComparator());
        return candidates.get(0);
    }

    private static ProcessInfo readProcess(File dir, int pid) throws IOException {
        String cmdline = readFirstLine(new File(dir, "cmdline"));
        if (cmdline == null || cmdline.trim().isEmpty()) {
            return null;
        }
        List<String> args = new ArrayList<String>();
        for (String arg : cmdline.split("\u0000")) {
            if (!arg.isEmpty()) {
                args.add(arg);
            }
        }
        ProcessInfo info = new ProcessInfo();
        info.setPid(pid);
        info.setName(args.get(0));
        info.setArgs(args.toArray(new String[args.size()]));
        info.setUid(readUid(new File(dir, "status")));
        info.setOomScore(Integer.parseInt(readFirstLine(new File(dir, "oom_score_adj")).trim()));
        // Fields after the ")" that closes the command name: state, then priority and nice as the
        // 16th and 17th.
        String stat = readFirstLine(new File(dir, "stat"));
        String[] fields = stat.substring(stat.lastIndexOf(')') + 2).split(" ");
        info.setState(fields[0]);
        info.setPriority(Integer.parseInt(fields[15]));
        info.setNice(Integer.parseInt(fields[16]));
        return info;
    }

    private static int readUid(File status) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(status));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Uid:")) {
                    return Integer.parseInt(line.substring(4).trim().split("\\s+")[0]);
                }
            }
            return -1;
        } finally {
            reader.close();
        }
    }

    private static String readFirstLine(File file) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(file));
        try {
            return reader.readLine();
        } finally {
            reader.close();
        }
    }
}
