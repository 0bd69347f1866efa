/*
 * Empty Parceler-annotated event type; its wrapper parcels only an identity key.
 */
package com.drabera.doudou.bimworks.module.calendar.data;

import com.drabera.doudou.bimworks.NotProguard;

import org.parceler.Parcel;

@Parcel
@NotProguard
public class BaseCalendarEvent {
}
