package com.drabera.doudou.bimworks.module.team.transfer;

import com.drabera.doudou.bimworks.NotProguard;

/**
 * Answer to handing a team over to another member.
 */
@NotProguard
public class TransferData {
}
