package sqip.internal;

/**
 * Receives brand, enabled and flow state updates; DefaultImpls holds the no-op defaults.
 */
public interface DeviceInfoListener {
    void setBrand(c.l.b_2 brand);

    void setEnabled(boolean b);

    void onStateEntered(FlowState newState);

    void onStateExited(FlowState newState);

    void onStateChanged(FlowState newState);

   /**
    * Static no-op bodies for every method; an implementation can delegate to these for callbacks
    * it does not handle.
    */
   public static final class DefaultImpls {
        public static void setBrand(DeviceInfoListener deviceInfoListener, c.l.b_2 brand) {
        }

        public static void setEnabled(DeviceInfoListener deviceInfoListener, boolean enabled) {
        }

        public static void onStateEntered(DeviceInfoListener deviceInfoListener, FlowState newState) {
        }

        /**
         * Receives the state being left, unlike the other state callbacks which receive the new
         * state.
         */
        public static void onStateExited(DeviceInfoListener deviceInfoListener, FlowState exitedState) {
        }

        public static void onStateChanged(DeviceInfoListener deviceInfoListener, FlowState newState) {
        }
    }
}
