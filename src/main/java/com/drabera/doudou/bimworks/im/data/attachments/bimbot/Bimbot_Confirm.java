/*
 * Media subtype with no fields or parcel logic beyond BimbotMedia.
 */
package com.drabera.doudou.bimworks.im.data.attachments.bimbot;

import com.drabera.doudou.bimworks.NotProguard;

@NotProguard
public class Bimbot_Confirm extends BimbotMedia {
}
