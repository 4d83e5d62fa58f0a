/*
 * Declares no fields, so an instance carries no data beyond its type.
 */
package com.sollatro.core.beans.request;

public class DeviceListReq {
}
