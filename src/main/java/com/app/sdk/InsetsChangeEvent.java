/*
 * React Native view event that carries edge insets and a frame for one view, sent under the name
 * topInsetsChange.
 */
package com.app.sdk;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class InsetsChangeEvent extends Event<InsetsChangeEvent> {

  private EdgeInsets insets;
  private Frame frame;

  public static final String EVENT_NAME = "topInsetsChange";

  public InsetsChangeEvent(int viewTag, EdgeInsets insets,
      Frame frame) {
    super(viewTag);
    this.insets = insets;
    this.frame = frame;
  }

  @Override
  public void dispatch(RCTEventEmitter rctEventEmitter) {
    // Packs both values as nested maps under the keys insets and frame using InsetsSerializer,
    // then hands them to the emitter with this event's view tag.
    WritableMap eventData = Arguments.createMap();
    eventData.putMap("insets", InsetsSerializer.insetsToMap(
        insets));
    eventData.putMap("frame", InsetsSerializer.frameToMap(
        frame));
    rctEventEmitter.receiveEvent(this.getViewTag(), this.getEventName(), eventData);
  }

  @Override
  public String getEventName() {
    return EVENT_NAME;
  }
}
