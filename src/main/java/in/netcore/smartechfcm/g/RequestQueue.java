/*
 * Stores pending requests in the store-forward table on one background thread. submit() wraps the
 * request together with its DAO and callback, queues it, and schedules run() on the single-thread
 * executor. run() drains the queue in order, so scheduled runs never overlap, and later runs
 * return at once when an earlier run has already emptied the queue.
 */
package in.netcore.smartechfcm.g;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import in.netcore.smartechfcm.model.PendingRequest;

/**
 * <p>This class queues requests and processes them sequentially in the
 * single background worker thread, calling the callback from the same
 * worker thread.</p>
 */

public class RequestQueue implements Runnable
{

    private LinkedBlockingQueue<Request> pending;

    private ExecutorService executor;

    public RequestQueue()
    {
        pending = new LinkedBlockingQueue<>();
        executor = Executors.newSingleThreadExecutor();
    }

    private void enqueue(Request r, StoreDao listener, InsertCallback callback)
    {
        r.setCallback(callback);
        r.setListener(listener);
        // The request is queued before run() is scheduled, so either the run it triggers or an
        // earlier run still draining is sure to see it.
        pending.add(r);
        executor.execute(this);
    }

    public void submit(PendingRequest pendingNotification, StoreDao sl, InsertCallback cb)
    {
        enqueue(new Request(pendingNotification), sl, cb);
    }

    @Override
    public void run()
    {
        do {
            Request req = pending.poll();

            // An empty queue ends the run; otherwise the loop keeps taking requests that were
            // added while it worked.
            if(req == null)
                return;

            InsertCallback res = req.callback;
            StoreDao l = req.listener;

            // Requests without a DAO are dropped, and their callback is never called.
            if(l != null)
            {
                // The request's url goes into the Url column and its data into JsonData.
                long id = l.insertForward(req.pendingNotification.url, req.pendingNotification.data);
                // The insert returns -1 on failure, so only a real row is marked with Status 1;
                // the callback still receives -1 when the insert failed.
                if(id != -1)
                {
                    l.updateNotification(String.valueOf(id), 1);
                }


                if(res != null)
                {
                    res.onResult(id);
                }
            }

        }
        while(true);
    }

    private class Request
    {

        PendingRequest pendingNotification;

        InsertCallback callback;

        StoreDao listener;

        Request(PendingRequest pendingNotification)
        {
            this.pendingNotification = pendingNotification;
        }

        void setCallback(InsertCallback callback)
        {
            this.callback = callback;
        }

        void setListener(StoreDao listener)
        {
            this.listener = listener;
        }
    }
}
