/*
 * Builds a new PushRegistrar on each call from the Firebase instance-id task, turned into a Single
 * by asSingle, and the given main-thread scheduler.
 */
package com.valnebex.unily

import com.valnebex.unily.push.PushRegistrar
import com.valnebex.unily.push.asSingle
import com.google.firebase.iid.FirebaseInstanceId
import io.reactivex.Scheduler

class PushRegistrarProvider(
  private val mainThreadScheduler: Scheduler
) : Function0<PushRegistrar> {

  override fun invoke() = PushRegistrar(
      FirebaseInstanceId.getInstance()
          .instanceId.asSingle(),
      mainThreadScheduler)
}
