package com.welvorix.mocha.core.activity;

import roboguice.activity.RoboActivity;

/**
 * The framework's screen base: an injected activity.
 */
public class BaseActivity extends RoboActivity {
}
