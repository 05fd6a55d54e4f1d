/*
 * Handles taps on the authentication screen, choosing between two actions by the kind fixed at
 * construction: kind 0 hides the web container, and any other kind runs sign-in. The sign-in path
 * reads the e-mail and password fields from the fragment's binding and validates them in that
 * order. When both pass, it builds a request and starts a coroutine in the fragment's view model;
 * otherwise it sets a translated error on the failing field.
 */
package app.auth.listeners;

import android.text.Editable;
import android.view.View;

import com.app.argo.auth.ui.AuthenticationFragment;
import com.app.argo.common.extensions.ExtensionViewKt;
import com.app.argo.domain.models.requests.SignInRequest;

import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;


import androidx.lifecycle.ViewModelKt;

public final class AuthClickListener implements View.OnClickListener {

    /**
     * Chooses the branch in onClick: 0 hides the web container, and every other value, not only 1,
     * signs in.
     */
    public final int kind;

    public final AuthenticationFragment fragment;

    public AuthClickListener(AuthenticationFragment authenticationFragment, int kind) {
        this.kind = kind;
        this.fragment = authenticationFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                {
                    AuthenticationFragment fragment = this.fragment;
                    // 8 is View.GONE, so the container is hidden and also stops taking layout
                    // space.
                    fragment.getBinding().webContainer.setVisibility(8);
                }
                break;
            default:
                {
                    AuthenticationFragment fragment = this.fragment;
                    // 4 is View.INVISIBLE, so an earlier error is hidden before this attempt but
                    // keeps its space in the layout.
                    fragment.getBinding().error.setVisibility(4);
                    Editable emailText = fragment.getBinding().email.getEditableText();
                    // Sign in only when both the e-mail and the password are valid
                    if (ExtensionViewKt.isValidEmail(emailText)) {
                        Editable passwordText = fragment.getBinding().password.getEditableText();
                        if (ExtensionViewKt.isValidPassword(passwordText)) {
                            // The request reads getText() again rather than reusing the validated
                            // Editables, and it carries the terms checkbox state without requiring
                            // it to be checked.
                            SignInRequest request = new SignInRequest(String.valueOf(fragment.getBinding().email.getText()),
                                    String.valueOf(fragment.getBinding().password.getText()),
                                    fragment.getBinding().checkBoxTermsOfUse.isChecked());
                            AuthViewModel viewModel = fragment.getAuthViewModel();
                            // The coroutine runs in the view model's scope on the main dispatcher,
                            // so it outlives this listener and is cancelled with the view model.
                            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getMain(), CoroutineStart.DEFAULT, new SignInCoroutine(viewModel, request));
                        } else {
                            fragment.getBinding().passwordInputLayout.setError(
                                    fragment.getTranslateUnobserved("error.min_characters"));
                        }
                    } else {
                        // The password is not checked when the e-mail fails, so at most one field
                        // error is set per tap, and an error already shown on the other field is
                        // not cleared here.
                        fragment.getBinding().emailInputLayout.setError(
                                fragment.getTranslateUnobserved("error.invalid_email"));
                    }
                }
                break;
        }
    }
}
