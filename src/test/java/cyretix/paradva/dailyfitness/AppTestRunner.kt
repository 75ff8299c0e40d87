package cyretix.paradva.dailyfitness

import com.google.firebase.FirebaseApp
import io.branch.referral.Branch
import org.junit.runners.model.FrameworkMethod
import org.robolectric.DefaultTestLifecycle
import org.robolectric.RobolectricTestRunner
import org.robolectric.TestLifecycle
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import org.robolectric.shadows.ShadowChoreographer
import java.lang.reflect.Method

/**
 * Starts the app as Android does: the manifest's content providers (Firebase's init provider) are
 * installed before App.onCreate, which Robolectric leaves off by default. Frames come only as the
 * clock moves, so the screens' looping animations run at frame pace and not all at once. After each
 * test the outside SDKs' singletons are cleared, as a new process would start without them.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }

    override fun getTestLifecycleClass(): Class<out TestLifecycle> = NewProcess::class.java

    class NewProcess : DefaultTestLifecycle() {
        override fun beforeTest(method: Method) {
            ShadowChoreographer.setPaused(true)
            super.beforeTest(method)
        }

        override fun afterTest(method: Method) {
            FirebaseApp.clearInstancesForTest()
            Branch::class.java.getDeclaredMethod("shutDown").apply { isAccessible = true }.invoke(null)
            super.afterTest(method)
        }
    }
}
