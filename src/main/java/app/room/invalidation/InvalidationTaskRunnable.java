/*
 * Bundles several small, unrelated tasks into one Runnable, choosing the task by the kind passed
 * to the constructor and casting target and argument to the types that task expects. Kind 0
 * forwards invalidated table names from an invalidation client to every tracker observer except
 * the client's own. Kind 1 finishes a scheduled job, and kind 2 adds a provider's value to a
 * deferred set or queues the provider. Kinds 3 and above pass a monitoring hub or options to the
 * target.
 */
package app.room.invalidation;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import components.DeferredSet;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import monitoring.MonitoringHub;
import monitoring.MonitoringOptions;

import providers.ValueProvider;

public final class InvalidationTaskRunnable implements Runnable {

    /**
     * Chooses the branch in run(). Target and argument must match the types that branch casts to,
     * or run() throws ClassCastException.
     */
    public final int kind;

    public final Object target;

    public final Object argument;

    public InvalidationTaskRunnable(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    InvalidationClient client = (InvalidationClient) this.target;
                    String[] tables = (String[]) this.argument;
                    TableInvalidationTracker tracker = client.invalidationTracker;
                    // The copy means observers never share the array that the caller passed in.
                    String[] tableNames = Arrays.copyOf(tables, tables.length);
                    // Holding the observerMap lock keeps observers from being added or removed
                    // while the loop iterates.
                    synchronized (tracker.observerMap) {
                        Iterator<Map.Entry<TableInvalidationTracker.Observer, TableInvalidationTracker.ObserverWrapper>> iterator =
                                tracker.observerMap.iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<TableInvalidationTracker.Observer, TableInvalidationTracker.ObserverWrapper> entry =
                                    iterator.next();
                            TableInvalidationTracker.Observer observer = entry.getKey();
                            TableInvalidationTracker.ObserverWrapper wrapper = entry.getValue();
                            // The client's own observer is skipped
                            if (!(observer instanceof InvalidationClient.ClientObserver)) {
                                wrapper.notifyTables(tableNames);
                            }
                        }
                    }
                }
                break;
            case 1:
                JobService jobService = (JobInfoSchedulerService) this.target;
                JobParameters jobParameters = (JobParameters) this.argument;
                int ignored = JobInfoSchedulerService.p;
                // Passing false tells the job scheduler that this job does not need to be
                // rescheduled.
                jobService.jobFinished(jobParameters, false);
                break;
            case 2:
                DeferredSet set = (DeferredSet) this.target;
                ValueProvider provider = (ValueProvider) this.argument;
                synchronized (set) {
                    // A null values list means the set is not ready yet, so the provider is queued
                    // unevaluated. Once the list exists, the provider is evaluated at once, still
                    // under the set's lock.
                    if (set.values == null) {
                        set.pendingProviders.add(provider);
                    } else {
                        set.values.add(provider.get());
                    }
                }
                break;
            case 3:
                io.sentry.android.core.j_2 sentryComponent = (io.sentry.android.core.j_2) this.target;
                sentryComponent.a((MonitoringHub) this.argument, false);
                break;
            // The default branch covers kind 4 and every larger value.
            default:
                io.sentry.android.core.n_2 sentryHandler = (io.sentry.android.core.n_2) this.target;
                sentryHandler.c((MonitoringOptions) this.argument);
                break;
        }
    }
}
