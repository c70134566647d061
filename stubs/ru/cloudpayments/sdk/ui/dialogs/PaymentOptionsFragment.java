// Stand-in for the payment SDK's payment options dialog (CloudPayments), with the focus hook FocusChangeDispatcher calls.
package ru.cloudpayments.sdk.ui.dialogs;

import android.view.View;

public class PaymentOptionsFragment {
    /** The field that has focus, or null. */
    public View focusedField;

    public static void k(PaymentOptionsFragment fragment, View v, boolean hasFocus) {
        fragment.focusedField = hasFocus ? v : null;
    }
}
