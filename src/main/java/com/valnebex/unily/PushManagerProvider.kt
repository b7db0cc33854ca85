package com.valnebex.unily

import com.valnebex.unily.push.PushRegistrar
import com.valnebex.unily.push.asSingle
import com.google.firebase.iid.FirebaseInstanceId
import d.a.s

class PushManagerProvider(
  private val mainThreadScheduler: s
) : Function0<PushRegistrar> {

  /**
   * Each call builds a new PushRegistrar from the current Firebase instance-id task.
   */
  override fun invoke() = PushRegistrar(
      FirebaseInstanceId.getInstance()
          .instanceId.asSingle(),
      mainThreadScheduler)
}
