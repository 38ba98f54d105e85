/* Stand-in for the host framework's event numbers. Only those this project uses. */
package so.kernel.core;

public interface KernelEventConstants {
  int IMPOSSIBLE_EVENT = -1;
  int DATA_VERIFY = 100;
  int GUI_DOCUMENT_INIT = 200;
  int OPERATION_DONE = 201;
  int FINAL_ACTION_REQUESTED = 202;
}
