/*
 * Runs a task's doInBackground on a pool thread and delivers progress and the final result on the
 * main thread, in the shape of the platform AsyncTask. executeOnExecutor moves status from PENDING
 * to RUNNING, calls onPreExecute, stores the params in the worker and hands the FutureTask to an
 * executor. The worker posts the result through a main-looper Handler, whose handleMessage calls
 * finish; finish picks onPostExecute or onCancelled and sets FINISHED. An instance runs once, and
 * the shared cancelled flag decides both which end callback runs and whether progress is posted.
 */
package com.zendetra.supers.booster.async;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zendetra.supers.booster.util.deque.ZArrayDeque;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
<pre>
ZAsyncTask：用法与系统AsyncTask相同的异步任务。
publishProgress()如果被取消则不发布，这样finish()之后避免晚来的回调导致操作出错。
</pre>
 */
@SuppressWarnings("rawtypes")
public abstract class AsyncTaskBase<Params, Progress, Result> {

    /**
     * Pool bounds scale with the core count: with 4 CPUs the core size is 5 and the maximum is 9.
     */
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final ThreadFactory THREAD_FACTORY = new DefaultThreadFactory();
    /**
     * At most 128 waiting tasks. ThreadPoolExecutor adds threads past the core size only once this
     * queue is full, ends those extra threads after 1 idle second, and with its default handler
     * throws RejectedExecutionException when both the queue and the maximum are used up.
     */
    private static final BlockingQueue<Runnable> POOL_WORK_QUEUE = new LinkedBlockingQueue<Runnable>(128);

    /**
     * 核心线程池
     */
    public static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE,MAXIMUM_POOL_SIZE, 1, TimeUnit.SECONDS,POOL_WORK_QUEUE, THREAD_FACTORY);
    /**
     * 串行线程池
     */
    public static final Executor SERIAL_EXECUTOR = new SerialExecutor();
    /**
     * Bound to the main looper, so finish and onProgressUpdate run on the main thread whichever
     * thread posts; what 1 carries a result and what 2 carries progress.
     */
    private static final InternalHandler messageHandler = new InternalHandler();
    /**
     * Tasks started with execute therefore run one at a time unless this default is changed.
     */
    private static volatile Executor defaultExecutor = SERIAL_EXECUTOR;
    /**
     * Written by executeOnExecutor on the calling thread and by finish on the main thread;
     * volatile so getStatus sees the latest value from any thread.
     */
    private volatile Status status = Status.PENDING;
    /**
     * Kept apart from the future so finish and publishProgress can check cancellation on any
     * thread.
     */
    private final AtomicBoolean cancelled = new AtomicBoolean();
    /**
     * Set when call() starts; done() posts a result only if this is still false, or if call() threw
     * before posting, so one result is posted.
     */
    final AtomicBoolean taskInvoked = new AtomicBoolean();
    /**
     * worker must be initialised before future, because field initialisers run in order and
     * FutureTask rejects a null callable with NullPointerException.
     */
    @SuppressWarnings("unchecked")
    private final WorkerRunnable<Params, Result> worker = new WorkerCallable(this);
    @SuppressWarnings("unchecked")
    private final FutureTask<Result> future = new WorkerFuture(this, worker);

    /** * 状态 */
    public enum Status { PENDING, RUNNING, FINISHED, }

    /**
     * 任务结果
     * @param <Data>
     */
    private static class AsyncTaskResult<Data> {
        final AsyncTaskBase task;
        final Data[] data;

        /**
         * For a result, data holds exactly one element, read as data[0] by the handler; for
         * progress it holds the values passed to publishProgress.
         */
        AsyncTaskResult(AsyncTaskBase task, Data... data) {
            this.task = task;
            this.data = data;
        }
    }

    /**
     * 工作任务
     * @param <Params> 参数
     * @param <Result> 结果
     */
    abstract static class WorkerRunnable<Params, Result> implements Callable<Result> {
        /**
         * Set by executeOnExecutor before the future is queued, and read by call() on the pool
         * thread.
         */
        Params[] params;
    }

    /**
     * 在主线程分发结果和进度
     */
    private static class InternalHandler extends Handler {
        InternalHandler() {
            super(Looper.getMainLooper());
        }

        @SuppressWarnings({ "unchecked"})
        @Override
        public void handleMessage(Message msg) {
            AsyncTaskResult result = (AsyncTaskResult) msg.obj;
            // Messages with any other what value are ignored.
            switch (msg.what) {
            case 1:
                // There is only one result
                result.task.finish(result.data[0]);
                break;
            case 2:
                result.task.onProgressUpdate(result.data);
                break;
            }
        }
    }

    /**
     * 任务未被调用时发送结果
     * @param result 结果 
     */
    void postResultIfNotInvoked(Result result) {
        // Called from done(). If call() never ran, for example because the task was cancelled
        // while still queued, nothing else would post, so this posts to reach finish. Once call()
        // has started it posts nothing.
        final boolean wasTaskInvoked = this.taskInvoked.get();
        if (!wasTaskInvoked) {
            postResult(result);
        }
    }

    /**
     * 发送结果 
     * @param result 结果 
     * @return Result 结果 
     */
    Result postResult(Result result) {
        // Returns the same result so call() can hand it back as the future's value.
        @SuppressWarnings("unchecked")
        Message message = messageHandler.obtainMessage(1, new AsyncTaskResult<Result>(this, result));
        message.sendToTarget();
        return result;
    }

    /**
     * 获取状态
     * @return {@link Status} 状态
     */
    public final Status getStatus() {
        return this.status;
    }

    protected abstract Result doInBackground(Params... params);

    /** 预处理*/
    protected void onPreExecute() {
    }

    /** 任务完成后回调*/
    protected void onPostExecute(Result result) {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    /**
     * The default forwards to the no-argument onCancelled, so subclasses may override either one.
     */
    protected void onCancelled(Result result) {
        onCancelled();
    }

    /** 取消*/
    protected void onCancelled() {
    }

    /**
     * 是否被停止
     *  
     * @return boolean 
     */
    public final boolean isCancelled() {
        return this.cancelled.get();
    }

    /**
     * 停止任务
     * @param mayInterruptIfRunning
     * @return boolean 
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // The flag is set before the future is cancelled, so done(), finish and publishProgress
        // already see the task as cancelled. The return value is the future's (false if it had
        // already completed), but the flag stays set either way.
        this.cancelled.set(true);
        return this.future.cancel(mayInterruptIfRunning);
    }

    /** 在默认线程池中执行任务*/
    public final AsyncTaskBase<Params, Progress, Result> execute(Params... params) {
        return executeOnExecutor(defaultExecutor, params);
    }

    /**
     * 在线程池 中执行任务
     * @param exec 线程池
     * @param params 参数
     * @return {@link AsyncTaskBase} 任务处理 
     */
    public final AsyncTaskBase<Params, Progress, Result> executeOnExecutor(Executor exec, Params... params) {
        // Only a PENDING task may run; RUNNING and FINISHED throw, so a second execute on the same
        // instance fails.
        if (this.status != Status.PENDING) {
            switch (status) {
            case RUNNING:
                throw new IllegalStateException("Cannot execute task: " + "the task is already running.");
            case FINISHED:
                throw new IllegalStateException("Cannot execute task: " + "the task has already been executed "
                        + "(a task can be executed only once)");
            default:
                break;
            }
        }

        // RUNNING is set before onPreExecute, which runs on the calling thread before the task is
        // queued.
        this.status = Status.RUNNING;
        onPreExecute();

        // params must be stored before the future is queued so call() sees them.
        this.worker.params = params;
        exec.execute(this.future);
        return this;
    }

    /** 显示处理进度*/
    protected final void publishProgress(Progress... values) {
        // Cancellation is checked only here on the posting thread; a progress message already
        // queued is still delivered after cancel.
        if (!isCancelled()) {
            messageHandler.obtainMessage(2, new AsyncTaskResult<Progress>(this, values)).sendToTarget();
        }
    }

    /** 完成*/
    private void finish(Result result) {
        // The choice depends only on the flag, so a task cancelled after doInBackground returned
        // still gets onCancelled instead of onPostExecute.
        if (isCancelled()) {
            onCancelled(result);
        } else {
            onPostExecute(result);
        }
        // FINISHED is set after the callback, so getStatus inside onPostExecute still reports
        // RUNNING.
        this.status = Status.FINISHED;
    }

    /**
     * 串行执行器
     */
    static class SerialExecutor implements Executor {
        /**
         * One queue for every task started on this executor; each entry is a SerialRunnable that
         * chains to the next.
         */
        final ZArrayDeque<Runnable> tasks = new ZArrayDeque<Runnable>();
        /**
         * Null when nothing is running; it is read and written only inside the synchronized
         * methods.
         */
        Runnable activeRunnable;

        @Override
        public synchronized void execute(final Runnable runnable) {
            this.tasks.offer(new SerialRunnable(this, runnable));
            // The chain is started only when the executor is idle; otherwise the running task's
            // SerialRunnable schedules the next task when it ends.
            if (activeRunnable == null) {
                scheduleNext();
            }
        }

        protected synchronized void scheduleNext() {
            // Polls the next wrapped task and hands it to the thread pool; a null poll leaves
            // activeRunnable null, so the next execute restarts the chain. Example: with A
            // running, execute(B) and execute(C) only enqueue; the end of A starts B, and the end
            // of B starts C.
            if ((this.activeRunnable = this.tasks.poll()) != null) {
                THREAD_POOL_EXECUTOR.execute(this.activeRunnable);
            }
        }
    }
}
