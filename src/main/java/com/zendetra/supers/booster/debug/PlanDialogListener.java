/*
 * Handles the plan dialog's positive button. It reads the typed text, stores a plan number in
 * TestPlanHolder.plan and shows a toast with that number.
 */
package com.zendetra.supers.booster.debug;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

class PlanDialogListener implements DialogInterface.OnClickListener {
    final DebugToolsActivity activity;
    final EditText editText;

    PlanDialogListener(DebugToolsActivity act, EditText et) {
        this.activity = act;
        editText = et;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int plan = 0;
        try {
            String planStr = editText.getText().toString().toUpperCase();
            // Matching is case-insensitive on the whole text: "a" or "A" gives 1, B gives 2, C
            // gives 3, D gives 4. Anything else, including empty text or text with surrounding
            // spaces, gives 0.
            plan = planStr.toUpperCase().equals("A") ? 1
                    : planStr.toUpperCase().equals("B") ? 2
                            : planStr.toUpperCase().equals("C") ? 3
                                    : planStr.toUpperCase().equals("D") ? 4
                                            : 0;
            TestPlanHolder.plan = plan;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shown even when the try block throws; plan is then still 0 and the toast reports 0.
        Toast.makeText(activity, "方案" + plan + "生效", Toast.LENGTH_SHORT).show();
    }
}
