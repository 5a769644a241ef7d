/*
 * Empty subclass of Capacitor's BridgeActivity, so all its behavior comes from that superclass.
 */
package com.jallatra.masoandro;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {
}
