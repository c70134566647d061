/*
 * Routes a view's focus change to one of three handlers chosen by kind; target is cast to the type
 * that kind expects.
 */
package unnamed;

import android.view.View;

import ru.cloudpayments.sdk.ui.dialogs.PaymentOptionsFragment;

public final class FocusChangeDispatcher implements View.OnFocusChangeListener {
    public final Object target;
    public final int kind;

    public FocusChangeDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (kind) {
            // Kind 0 reapplies the controller's current state.
            case 0 -> {
                InputFieldController viewModel = (InputFieldController) target;
                viewModel.applyState(viewModel.getState());
            }
            // Kind 1 records focus and refreshes the icon; losing focus also unchecks it and
            // clears popupDirty.
            case 1 -> {
                EndIconHandler view = (EndIconHandler) target;
                view.editTextHasFocus = hasFocus;
                view.refreshIcon();
                if (!hasFocus) {
                    view.setChecked(false);
                    view.popupDirty = false;
                }
            }
            // Any other kind passes the fragment, view and focus flag to the fragment's static
            // handler.
            default -> PaymentOptionsFragment.k((PaymentOptionsFragment) target, v, hasFocus);
        }
    }
}
