package com.lanvafen.v8launcher;

import dev.os10.launcher.free.R;

public class AppResourceIds {
    public static final int common_google_play_services_unknown_issue = R.string.common_google_play_services_unknown_issue;
}
