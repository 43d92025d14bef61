/*
 * Lists the root checks, each with the snake_case label reported when it fails.
 */
package app.core;

/** The root checks RootCheckActivity runs; label names a failed check in the report. */
public enum RootCheckType {
    PATHS_AND_COMMAND_TEST("paths_and_command_test"),
    ROOT_PATH_TEST("root_path_test"),
    SU_BINARY_TEST("su_binary_test"),
    MOUNT_TEST("mount_test"),
    ROOT_CLOAKING_TEST("root_cloaking_test"),
    MAGISK_COMMAND_TEST("magisk_command_test"),
    NATIVE_TEST("native_test"),
    BUILD_TAGS_TEST("build_tags_test"),
    COMMAND_TEST("command_test");

    /**
     * The label is fixed for each constant, so renaming a constant does not change what reports
     * show.
     */
    public final String label;

    RootCheckType(String label) {
        this.label = label;
    }
}
