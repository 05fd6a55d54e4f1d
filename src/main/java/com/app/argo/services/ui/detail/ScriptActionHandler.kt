/*
 * Opens a script's action string, parsed as a URI, with an ACTION_VIEW intent started from the
 * fragment.
 */
package com.app.argo.services.ui.detail

import android.content.Intent
import android.net.Uri
import com.app.argo.domain.models.response.services.ServiceScript
import kotlin.jvm.internal.Lambda

class ScriptActionHandler(
    val fragment: ServiceDetailFragment
): Lambda<Unit>(1), Function1<ServiceScript, Unit> {
    override fun invoke(script: ServiceScript) {
        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(script.action)))
    }
}
