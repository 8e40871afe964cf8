/*
 * Thread pool whose execute raises the core size to 10 only around each hand-off to the parent
 * class, and executeLock lets only one caller do this at a time. The busy flag and the idle
 * condition, both guarded by lock, make afterExecute in each worker wait until no execute call is
 * in progress.
 */
package com.brabeza.viewer;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

final class ThrottledThreadPoolExecutor extends ThreadPoolExecutor
{
    private final ReentrantLock lock = new ReentrantLock();
    private final Condition idle = lock.newCondition();
    private boolean busy = false;
    private final ReentrantLock executeLock = new ReentrantLock();

    ThrottledThreadPoolExecutor(int corePoolSize, int maximumPoolSize,
            long keepAliveTime,
            TimeUnit unit,
            BlockingQueue<Runnable> workQueue,
            ThreadFactory threadFactory)
    {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue,
                threadFactory);
    }

    public void execute(Runnable r)
    {
        executeLock.lock();
        try
        {
            lock.lock();
            try {
                busy = true;
            } finally {
                lock.unlock();
            }

            setCorePoolSize(10);

            super.execute(r);
            
            // Dropping the core size to 0 lets idle workers time out after keepAliveTime.
            setCorePoolSize(0);

        } finally {
            // Cleared in finally, so a task that is rejected still wakes the workers that are
            // blocked in afterExecute.
            lock.lock();
            try {
                busy = false;
                idle.signalAll();
            } finally {
                lock.unlock();
            }

            executeLock.unlock();
        }
    } //end execute(Runnable)

    protected void afterExecute(Runnable r, Throwable t)
    {

        final boolean m = PageSetupPanel.legacyMode;

        super.afterExecute(r, t);

        lock.lock();
        try {
            // Wait for any execute() calls to finish
            while (busy) {
                // Block until execute busy flag has been cleared
                idle.await();

                // In legacy mode a single signal ends the wait, even if another execute call has
                // set busy again.
                if (m) {
                    return;
                }
            }
        } catch (InterruptedException e) {
            // Stop waiting when interrupted
        } finally {
            lock.unlock();
        }
    } //end afterExecute(Runnable, Throwable)
} //end class ThrottledThreadPoolExecutor
