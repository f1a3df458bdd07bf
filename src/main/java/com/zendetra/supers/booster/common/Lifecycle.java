package com.zendetra.supers.booster.common;

import android.os.Bundle;

/**
 * 封装Activity生命周期事件
 *
 */
public interface Lifecycle extends Component {
    /** @see android.app.Activity#onCreate(android.os.Bundle) **/
    void onCreate(Bundle savedInstanceState);

    /** @see android.app.Activity#onStart() **/
    void onStart();

    /** @see android.app.Activity#onResume() **/
    void onResume();

    /** @see android.app.Activity#onPause() **/
    void onPause();

    /** @see android.app.Activity#onStop() **/
    void onStop();

    /** @see android.app.Activity#onRestart() **/
    void onRestart();

    /** @see android.app.Activity#onDestroy() **/
    void onDestroy();
}
