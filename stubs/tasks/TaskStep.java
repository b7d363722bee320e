// Stand-in for the task library's continuation step.
package tasks;

public interface TaskStep {
  TaskState handleSettings(Object settingsData);
}
