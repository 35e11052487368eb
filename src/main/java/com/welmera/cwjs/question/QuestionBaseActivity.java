package com.welmera.cwjs.question;

/**
 * Base of the question-bank screens: the title bar, back action and Rx subscriptions of
 * OldBaseActivity.
 */
public class QuestionBaseActivity extends OldBaseActivity {
}
