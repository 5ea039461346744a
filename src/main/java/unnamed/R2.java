/*
 * Holds one styleable attribute array for WorkspaceView and the index of its orientation entry.
 */
package unnamed;

public final class R2 {
    public R2() {
    }

    public static final class Styleable {
        public static final int[] WorkspaceView;
        /**
         * This is index 0 into WorkspaceView, its only entry.
         */
        public static final int WorkspaceView_orientation = 0;

        static {
            WorkspaceView = new int[]{2130771979};
        }
    }
}
