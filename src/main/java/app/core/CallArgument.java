package app.core;

import org.jetbrains.annotations.NotNull;

/**
 * Each entry pairs a view id with a string value. The last four use 0, so they have no view of their
 * own.
 */
public enum CallArgument {
    LONG_WAITING(R.id.rb1, "user_long_waiting"),
    TEST_ERROR(R.id.rb2, "user_test_error"),
    BAD_CONNECTION(R.id.rb3, "user_bad_connection"),
    ISSUE_TECHNICAL(R.id.rb4, "user_issue_technical"),
    NOT_NEEDED(R.id.rb5, "user_not_needed_anymore"),
    TIMEOUT_WAITING(0, "user_timeout_waiting"),
    CREATED_NEW_VC(0, "user_created_new_videocall"),
    CONNECTION_ISSUES(0, "connection_issues"),
    MODERATOR_REJECTED(0, "moderator_rejected_videocall");

    public int viewId;

    @NotNull
    public String value;

    CallArgument(int viewId, String key) {
        this.viewId = viewId;
        this.value = key;
    }

    }
