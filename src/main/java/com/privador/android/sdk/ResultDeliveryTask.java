/*
 * Fetches attributes through AttributeManager using the owner's context, then posts either a
 * ResultDelivery with the list or an ErrorDelivery with the exception to a handler on the main
 * looper. The callback is therefore reached on the main thread whether the fetch succeeded or
 * threw.
 */
package com.privador.android.sdk;

import android.os.Looper;

import java.util.List;

class ResultDeliveryTask implements Runnable {
  final AsyncAttributeFetcher owner;
  final AttributeManager attributeManager;
  final AsyncAttributeFetcher.ResultCallback callback;

  ResultDeliveryTask(AsyncAttributeFetcher owner, AttributeManager attributeManager,
      AsyncAttributeFetcher.ResultCallback callback) {
    this.owner = owner;
    this.attributeManager = attributeManager;
    this.callback = callback;
  }

  @Override
  public void run() {
    Runnable deliveryRunnable;
    try {
      List<ReflectedProperty> result = this.attributeManager.getAttributes(this.owner.context);
      deliveryRunnable = new AsyncAttributeFetcher.ResultDelivery(result, this.callback);
    } catch (Exception e) {
      deliveryRunnable = new AsyncAttributeFetcher.ErrorDelivery(e, this.callback);
    }
    this.owner.createHandler(Looper.getMainLooper()).post(deliveryRunnable);
  }
}
