// Stand-in for the payment SDK's 3-D Secure dialog (CloudPayments): its JavaScript interface hands the bank page's answer over.
package ru.cloudpayments.sdk.ui.dialogs;

public class ThreeDsDialogFragment {
    /** The last answer: the value the page reported, and its data. */
    public String value;
    public String data;

    public static class ThreeDsJavaScriptInterface {
        /** Delivers the page's answer to the dialog. */
        public static void a(String value, ThreeDsDialogFragment dialog, String data) {
            dialog.value = value;
            dialog.data = data;
        }
    }
}
