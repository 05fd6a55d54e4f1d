// Stand-in for the device's push registration (Google Play services and Firebase Cloud Messaging's servers),
// which a JVM host such as Robolectric lacks: FirebaseMessaging asks it for this device's push token through
// Firebase's own FirebaseInstanceIdInternal hook, so no Firebase server is contacted. It hands out one token
// for the life of the JVM. The host (tests, start command) adds it to the app's Firebase components.
package stubs.push

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentDiscovery
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal
import com.google.firebase.inject.Provider
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import java.util.UUID

object PushRegistrationStandIn : FirebaseInstanceIdInternal {
    /** This device's push token. */
    @JvmField val token = "stand-in-push-token:" + UUID.randomUUID()

    override fun getId(): String = token.substringAfter(':').take(22)
    override fun getToken(): String = token
    override fun getTokenTask(): Task<String> = Tasks.forResult(token)
    override fun deleteToken(senderId: String, scope: String) = Unit
    override fun addNewTokenListener(listener: FirebaseInstanceIdInternal.NewTokenListener) = Unit
}

class PushRegistrationRegistrar : ComponentRegistrar {
    override fun getComponents(): List<Component<*>> =
        listOf(Component.builder(FirebaseInstanceIdInternal::class.java).factory { PushRegistrationStandIn }.build())
}

/** Adds [PushRegistrationRegistrar] to the components Firebase finds in the app's manifest, as an installed library would. */
@Implements(value = ComponentDiscovery::class, isInAndroidSdk = false)
class ShadowComponentDiscovery {
    @RealObject private lateinit var real: ComponentDiscovery<*>

    @Implementation
    fun discoverLazy(): List<Provider<ComponentRegistrar>> =
        reflector(DiscoveryReflector::class.java, real).discoverLazy() + Provider<ComponentRegistrar> { PushRegistrationRegistrar() }

    @ForType(ComponentDiscovery::class)
    interface DiscoveryReflector {
        @Direct fun discoverLazy(): List<Provider<ComponentRegistrar>>
    }
}
