/*
 * Collects a client code from on-screen digit buttons and a backspace button, which feed a text
 * sink wrapping the pin entry view. A PinTextStream watches that sink and passes each emitted text
 * to the view model. The first non-null result from the view model moves the router on and closes
 * the activity. All collaborators come from an activity-level injector derived from App.injector.
 */
package com.valnebex.unily

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.valnebex.hubbell.R
import com.valnebex.unily.clientcode2.ClientCodeViewModel
import kotlinx.android.synthetic.main.activity_client_code.*
import me.philio.pinentry.PinEntryView
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.kodein.di.Kodein
import org.kodein.di.direct
import org.kodein.di.generic.factory
import org.kodein.di.generic.instance
import timber.log.Timber

class ClientCodeActivity : AppCompatActivity() {
  private val appInjector: Kodein = App.injector

  /**
   * Built at construction from App.injector, so App.onCreate must already have run.
   */
  val activityInjector: Kodein = parentComponentOf(appInjector, this)

  val screenOrientation: OrientationController by activityInjector.instance()

  val router: Router by activityInjector.instance()

  // Built on first use, once the layout holding the pin entry view is set
  private val pinBufferLazy = lazy {
    activityInjector.direct.factory<PinEntryView, TextSink>()(client_code)
  }

  /**
   * The view model is resolved with this activity passed as its argument.
   */
  val clientCodeEntryViewModel: ClientCodeViewModel by activityInjector.instance(arg = this)

  val pinBuffer: TextSink
    get() = pinBufferLazy.value

  private fun setupViews() {
    // Must precede any pinBuffer use, because the lazy reads the client_code view from this
    // layout.
    setContentView(R.layout.activity_client_code)
    screenOrientation.lockOrientation()
    val pinEntryViewTextObservable: PinTextStream by activityInjector.instance()
    pinEntryViewTextObservable.observeText(pinBuffer).subscribe { clientCodeEntryViewModel.submitCode(it) }
    // Any non-null result, whatever its value, counts as completion.
    clientCodeEntryViewModel.getResultLiveData().observeNotNull(this) { onPinComplete() }
    digitButtonIds.forEach { numberId: Int ->
      findViewById<TextView>(numberId).onClick { view ->
        pinBuffer.append((view as TextView).text)
      }
    }
    // Deletes the last digit.
    button_backspace.onClick { pinBuffer.backspace() }
  }

  fun onPinComplete() {
    Timber.d("-")
    router.proceed()
    // Finishing removes this screen from the back stack after routing.
    finish()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setupViews()
  }

  companion object {
    private val digitButtonIds = arrayOf(
      R.id.button1,
      R.id.button2,
      R.id.button3,
      R.id.button4,
      R.id.button5,
      R.id.button6,
      R.id.button7,
      R.id.button8,
      R.id.button9,
      R.id.button0
    )
  }
}
