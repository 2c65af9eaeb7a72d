/*
 * Package-private listener with four no-argument callbacks for start, finish, and the end of
 * blocking and non-blocking tasks.
 */
package jp.welvimex.android.mars.core;

interface ViewerBlockingTaskListener {
  void onStart();

  void onFinish();

  void onFinishBlockingTask();

  void onFinishNonBlockingTask();
}
