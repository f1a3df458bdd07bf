/*
 * Runs the subclass's runInBackground as the task body and, once the task finishes, passes its
 * result to the callback with a null action mark. The running flag is set in onPreExecute and
 * cleared in onPostExecute.
 */
package com.zendetra.supers.booster.common;

import com.zendetra.supers.booster.async.AsyncTaskBase;

public abstract class CallbackAsyncTask<Params,Progress,Result> extends AsyncTaskBase<Params,Progress,Result> {
    private ResultCallback<Void,Result> callback;
    private boolean running;
    public CallbackAsyncTask(ResultCallback<Void,Result> callback){
        this.callback=callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        running=true;
    }

    @Override
    protected Result doInBackground(Params... params) {
        return runInBackground(params);
    }

    protected abstract Result runInBackground(Params... params);

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        running=false;
        if (callback!=null){
            // A null callback is allowed; in that case the result is simply dropped.
            callback.onResult(null, result);
        }
    }
}
