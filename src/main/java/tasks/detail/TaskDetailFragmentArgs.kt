/*
 * Holds the required task_id navigation argument for TaskDetailFragment and rebuilds it from a
 * Bundle.
 */
package tasks.detail

import android.os.Bundle

import androidx.navigation.NavArgs

/**
 * Args Class for [TaskDetailFragment]
 */
data class TaskDetailFragmentArgs(val taskId: Long) : NavArgs {


    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TaskDetailFragmentArgs {
            bundle.classLoader = TaskDetailFragmentArgs::class.java.classLoader
            // getLong returns 0 for an absent key, so the key's presence is checked first and a
            // missing key throws IllegalArgumentException.
            if (!bundle.containsKey("task_id")) {
                throw IllegalArgumentException("Required argument \"task_id\" is missing and does not have an android:defaultValue")
            }
            return TaskDetailFragmentArgs(bundle.getLong("task_id"))
        }
    }
}
