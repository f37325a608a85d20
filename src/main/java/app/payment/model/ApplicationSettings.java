/*
 * Holds one process-wide application id behind static accessors, forwarding each read and write to
 * the shared ApplicationIdDelegate.INSTANCE together with this singleton and a Kotlin property
 * reference named squareApplicationId. The static blocks run in textual order, so the property
 * array exists before INSTANCE and storage are assigned.
 */
package app.payment.model;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import org.jetbrains.annotations.NotNull;
import sqip.internal.ApplicationIdDelegate;

public final class ApplicationSettings {
  // Property metadata passed to the delegate on every read and write
  static final KProperty[] delegatedProperties;
  
  public static final String getSquareApplicationId() {
    // Index 0 is the only entry in delegatedProperties, the squareApplicationId reference built in
    // the first static block.
    return storage.getValue(INSTANCE, delegatedProperties[0]);
  }
  
  public static final void setSquareApplicationId(@NotNull String applicationId) {
    storage.setValue(INSTANCE, delegatedProperties[0], applicationId);
  }
  
  static {
    // The name and getter signature describe the property the delegate is told it is serving; the
    // result of mutableProperty1 is discarded.
    MutablePropertyReference1Impl squareApplicationIdProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(ApplicationSettings.class),
                                    "squareApplicationId",
                                    "getSquareApplicationId()Ljava/lang/String;");
    Reflection.mutableProperty1(squareApplicationIdProperty);
    delegatedProperties = new KProperty[]{
        squareApplicationIdProperty
    };
  }

  public static final ApplicationSettings INSTANCE = new ApplicationSettings();
  private static final ApplicationIdDelegate storage;

  
  private ApplicationSettings() {
  }

  
  static {
    
    storage = ApplicationIdDelegate.INSTANCE;
  }

  
}
