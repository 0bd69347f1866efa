/*
 * Reports whether a string holds an emoji by pairing a regular-expression scan with a code-point
 * walk. containsEmoji first searches the string for any code point in three fixed ranges. Only
 * when that search finds nothing does it pass the whole string to containsEmojiInRange. That
 * method steps through the string one code point at a time and checks each against two lookup
 * sets, which the static initializer fills once. It also looks one code point ahead to catch a
 * digit or '#' followed by U+20E3, and a fixed list of two-code-point pairs. isEmptyOrEmoji puts a
 * StringUtil check in front of containsEmoji.
 */
package com.drabera.doudou.bimworks.util;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All state and behaviour are static. The JVM runs the static initializer before any static method
 * of the class can execute, so both lookup sets are fully populated before containsEmoji,
 * containsEmojiInRange or isEmptyOrEmoji can read them. No method in the class writes to the sets
 * after initialization.
 */
public class EmojiUtils {

    /**
     * Holds single UTF-16 char values, stored as Integer, all lying between 0xE001 and 0xE537.
     * containsEmojiInRange consults this set only after isPrivateUseChar has accepted the char, so
     * values outside 0xE000-0xEFFF placed here would never be looked up. Matching is done against
     * the raw char at each step, not against a combined code point.
     */
    private static Set<Integer> carrierEmojiCodes = new HashSet<>();
    /**
     * Holds full Unicode code points. Some are BMP values near 0x2xxx that fit in one char, and
     * many are supplementary values near 0x1Fxxx that occupy a surrogate pair in a Java String.
     * Lookups use the result of Character.codePointAt, so a supplementary entry matches only when
     * both halves of its pair are present and adjacent. A lone surrogate yields its own value,
     * which is below 0xE000 and not in the set.
     */
    private static Set<Integer> unicodeEmojiCodes = new HashSet<>();

    static {
        // The carrier entries are added in runs that each start at a value ending in 01: 0xE001,
        // 0xE101, 0xE201, 0xE301, 0xE401 and 0xE501. Because the target is a HashSet, insertion
        // order has no effect on lookups. Adding a value that is already present leaves the set
        // unchanged.
        carrierEmojiCodes.add(0xe001);
        carrierEmojiCodes.add(0xe002);
        carrierEmojiCodes.add(0xe003);
        carrierEmojiCodes.add(0xe004);
        carrierEmojiCodes.add(0xe005);
        carrierEmojiCodes.add(0xe006);
        carrierEmojiCodes.add(0xe007);
        carrierEmojiCodes.add(0xe008);
        carrierEmojiCodes.add(0xe009);
        carrierEmojiCodes.add(0xe00a);
        carrierEmojiCodes.add(0xe00b);
        carrierEmojiCodes.add(0xe00c);
        carrierEmojiCodes.add(0xe00d);
        carrierEmojiCodes.add(0xe00e);
        carrierEmojiCodes.add(0xe00f);
        carrierEmojiCodes.add(0xe010);
        carrierEmojiCodes.add(0xe011);
        carrierEmojiCodes.add(0xe012);
        carrierEmojiCodes.add(0xe013);
        carrierEmojiCodes.add(0xe014);
        carrierEmojiCodes.add(0xe015);
        carrierEmojiCodes.add(0xe016);
        carrierEmojiCodes.add(0xe017);
        carrierEmojiCodes.add(0xe018);
        carrierEmojiCodes.add(0xe019);
        carrierEmojiCodes.add(0xe01a);
        carrierEmojiCodes.add(0xe01b);
        carrierEmojiCodes.add(0xe01c);
        carrierEmojiCodes.add(0xe01d);
        carrierEmojiCodes.add(0xe01e);
        carrierEmojiCodes.add(0xe01f);
        carrierEmojiCodes.add(0xe020);
        carrierEmojiCodes.add(0xe021);
        carrierEmojiCodes.add(0xe022);
        carrierEmojiCodes.add(0xe023);
        carrierEmojiCodes.add(0xe024);
        carrierEmojiCodes.add(0xe025);
        carrierEmojiCodes.add(0xe026);
        carrierEmojiCodes.add(0xe027);
        carrierEmojiCodes.add(0xe028);
        carrierEmojiCodes.add(0xe029);
        carrierEmojiCodes.add(0xe02a);
        carrierEmojiCodes.add(0xe02b);
        carrierEmojiCodes.add(0xe02c);
        carrierEmojiCodes.add(0xe02d);
        carrierEmojiCodes.add(0xe02e);
        carrierEmojiCodes.add(0xe02f);
        carrierEmojiCodes.add(0xe030);
        carrierEmojiCodes.add(0xe031);
        carrierEmojiCodes.add(0xe032);
        carrierEmojiCodes.add(0xe033);
        carrierEmojiCodes.add(0xe034);
        carrierEmojiCodes.add(0xe035);
        carrierEmojiCodes.add(0xe036);
        carrierEmojiCodes.add(0xe037);
        carrierEmojiCodes.add(0xe038);
        carrierEmojiCodes.add(0xe039);
        carrierEmojiCodes.add(0xe03a);
        carrierEmojiCodes.add(0xe03b);
        carrierEmojiCodes.add(0xe03c);
        carrierEmojiCodes.add(0xe03d);
        carrierEmojiCodes.add(0xe03e);
        carrierEmojiCodes.add(0xe03f);
        carrierEmojiCodes.add(0xe040);
        carrierEmojiCodes.add(0xe041);
        carrierEmojiCodes.add(0xe042);
        carrierEmojiCodes.add(0xe043);
        carrierEmojiCodes.add(0xe044);
        carrierEmojiCodes.add(0xe045);
        carrierEmojiCodes.add(0xe046);
        carrierEmojiCodes.add(0xe047);
        carrierEmojiCodes.add(0xe048);
        carrierEmojiCodes.add(0xe049);
        carrierEmojiCodes.add(0xe04a);
        carrierEmojiCodes.add(0xe04b);
        carrierEmojiCodes.add(0xe04c);
        carrierEmojiCodes.add(0xe04d);
        carrierEmojiCodes.add(0xe04e);
        carrierEmojiCodes.add(0xe04f);
        carrierEmojiCodes.add(0xe050);
        carrierEmojiCodes.add(0xe051);
        carrierEmojiCodes.add(0xe052);
        carrierEmojiCodes.add(0xe053);
        carrierEmojiCodes.add(0xe054);
        carrierEmojiCodes.add(0xe055);
        carrierEmojiCodes.add(0xe056);
        carrierEmojiCodes.add(0xe057);
        carrierEmojiCodes.add(0xe058);
        carrierEmojiCodes.add(0xe059);
        carrierEmojiCodes.add(0xe05a);
        // This run starts at 0xE101. Every value in it still has 0xE in its top four bits, so
        // isPrivateUseChar lets it reach the set lookup. For example, 0xE101 >> 12 equals 0xE.
        carrierEmojiCodes.add(0xe101);
        carrierEmojiCodes.add(0xe102);
        carrierEmojiCodes.add(0xe103);
        carrierEmojiCodes.add(0xe104);
        carrierEmojiCodes.add(0xe105);
        carrierEmojiCodes.add(0xe106);
        carrierEmojiCodes.add(0xe107);
        carrierEmojiCodes.add(0xe108);
        carrierEmojiCodes.add(0xe109);
        carrierEmojiCodes.add(0xe10a);
        carrierEmojiCodes.add(0xe10b);
        carrierEmojiCodes.add(0xe10c);
        carrierEmojiCodes.add(0xe10d);
        carrierEmojiCodes.add(0xe10e);
        carrierEmojiCodes.add(0xe10f);
        carrierEmojiCodes.add(0xe110);
        carrierEmojiCodes.add(0xe111);
        carrierEmojiCodes.add(0xe112);
        carrierEmojiCodes.add(0xe113);
        carrierEmojiCodes.add(0xe114);
        carrierEmojiCodes.add(0xe115);
        carrierEmojiCodes.add(0xe116);
        carrierEmojiCodes.add(0xe117);
        carrierEmojiCodes.add(0xe118);
        carrierEmojiCodes.add(0xe119);
        carrierEmojiCodes.add(0xe11a);
        carrierEmojiCodes.add(0xe11b);
        carrierEmojiCodes.add(0xe11c);
        carrierEmojiCodes.add(0xe11d);
        carrierEmojiCodes.add(0xe11e);
        carrierEmojiCodes.add(0xe11f);
        carrierEmojiCodes.add(0xe120);
        carrierEmojiCodes.add(0xe121);
        carrierEmojiCodes.add(0xe122);
        carrierEmojiCodes.add(0xe123);
        carrierEmojiCodes.add(0xe124);
        carrierEmojiCodes.add(0xe125);
        carrierEmojiCodes.add(0xe126);
        carrierEmojiCodes.add(0xe127);
        carrierEmojiCodes.add(0xe128);
        carrierEmojiCodes.add(0xe129);
        carrierEmojiCodes.add(0xe12a);
        carrierEmojiCodes.add(0xe12b);
        carrierEmojiCodes.add(0xe12c);
        carrierEmojiCodes.add(0xe12d);
        carrierEmojiCodes.add(0xe12e);
        carrierEmojiCodes.add(0xe12f);
        carrierEmojiCodes.add(0xe130);
        carrierEmojiCodes.add(0xe131);
        carrierEmojiCodes.add(0xe132);
        carrierEmojiCodes.add(0xe133);
        carrierEmojiCodes.add(0xe134);
        carrierEmojiCodes.add(0xe135);
        carrierEmojiCodes.add(0xe136);
        carrierEmojiCodes.add(0xe137);
        carrierEmojiCodes.add(0xe138);
        carrierEmojiCodes.add(0xe139);
        carrierEmojiCodes.add(0xe13a);
        carrierEmojiCodes.add(0xe13b);
        carrierEmojiCodes.add(0xe13c);
        carrierEmojiCodes.add(0xe13d);
        carrierEmojiCodes.add(0xe13e);
        carrierEmojiCodes.add(0xe13f);
        carrierEmojiCodes.add(0xe140);
        carrierEmojiCodes.add(0xe141);
        carrierEmojiCodes.add(0xe142);
        carrierEmojiCodes.add(0xe143);
        carrierEmojiCodes.add(0xe144);
        carrierEmojiCodes.add(0xe145);
        carrierEmojiCodes.add(0xe146);
        carrierEmojiCodes.add(0xe147);
        carrierEmojiCodes.add(0xe148);
        carrierEmojiCodes.add(0xe149);
        carrierEmojiCodes.add(0xe14a);
        carrierEmojiCodes.add(0xe14b);
        carrierEmojiCodes.add(0xe14c);
        carrierEmojiCodes.add(0xe14d);
        carrierEmojiCodes.add(0xe14e);
        carrierEmojiCodes.add(0xe14f);
        carrierEmojiCodes.add(0xe150);
        carrierEmojiCodes.add(0xe151);
        carrierEmojiCodes.add(0xe152);
        carrierEmojiCodes.add(0xe153);
        carrierEmojiCodes.add(0xe154);
        carrierEmojiCodes.add(0xe155);
        carrierEmojiCodes.add(0xe156);
        carrierEmojiCodes.add(0xe157);
        carrierEmojiCodes.add(0xe158);
        carrierEmojiCodes.add(0xe159);
        carrierEmojiCodes.add(0xe15a);
        // This run starts at 0xE201. It is checked the same way as the runs before it: the raw
        // char is compared, with no surrogate combining, because these values are single BMP
        // chars.
        carrierEmojiCodes.add(0xe201);
        carrierEmojiCodes.add(0xe202);
        carrierEmojiCodes.add(0xe203);
        carrierEmojiCodes.add(0xe204);
        carrierEmojiCodes.add(0xe205);
        carrierEmojiCodes.add(0xe206);
        carrierEmojiCodes.add(0xe207);
        carrierEmojiCodes.add(0xe208);
        carrierEmojiCodes.add(0xe209);
        carrierEmojiCodes.add(0xe20a);
        carrierEmojiCodes.add(0xe20b);
        carrierEmojiCodes.add(0xe20c);
        carrierEmojiCodes.add(0xe20d);
        carrierEmojiCodes.add(0xe20e);
        carrierEmojiCodes.add(0xe20f);
        carrierEmojiCodes.add(0xe210);
        carrierEmojiCodes.add(0xe211);
        carrierEmojiCodes.add(0xe212);
        carrierEmojiCodes.add(0xe213);
        carrierEmojiCodes.add(0xe214);
        carrierEmojiCodes.add(0xe215);
        carrierEmojiCodes.add(0xe216);
        carrierEmojiCodes.add(0xe217);
        carrierEmojiCodes.add(0xe218);
        carrierEmojiCodes.add(0xe219);
        carrierEmojiCodes.add(0xe21a);
        carrierEmojiCodes.add(0xe21b);
        carrierEmojiCodes.add(0xe21c);
        carrierEmojiCodes.add(0xe21d);
        carrierEmojiCodes.add(0xe21e);
        carrierEmojiCodes.add(0xe21f);
        carrierEmojiCodes.add(0xe220);
        carrierEmojiCodes.add(0xe221);
        carrierEmojiCodes.add(0xe222);
        carrierEmojiCodes.add(0xe223);
        carrierEmojiCodes.add(0xe224);
        carrierEmojiCodes.add(0xe225);
        carrierEmojiCodes.add(0xe226);
        carrierEmojiCodes.add(0xe227);
        carrierEmojiCodes.add(0xe228);
        carrierEmojiCodes.add(0xe229);
        carrierEmojiCodes.add(0xe22a);
        carrierEmojiCodes.add(0xe22b);
        carrierEmojiCodes.add(0xe22c);
        carrierEmojiCodes.add(0xe22d);
        carrierEmojiCodes.add(0xe22e);
        carrierEmojiCodes.add(0xe22f);
        carrierEmojiCodes.add(0xe230);
        carrierEmojiCodes.add(0xe231);
        carrierEmojiCodes.add(0xe232);
        carrierEmojiCodes.add(0xe233);
        carrierEmojiCodes.add(0xe234);
        carrierEmojiCodes.add(0xe235);
        carrierEmojiCodes.add(0xe236);
        carrierEmojiCodes.add(0xe237);
        carrierEmojiCodes.add(0xe238);
        carrierEmojiCodes.add(0xe239);
        carrierEmojiCodes.add(0xe23a);
        carrierEmojiCodes.add(0xe23b);
        carrierEmojiCodes.add(0xe23c);
        carrierEmojiCodes.add(0xe23d);
        carrierEmojiCodes.add(0xe23e);
        carrierEmojiCodes.add(0xe23f);
        carrierEmojiCodes.add(0xe240);
        carrierEmojiCodes.add(0xe241);
        carrierEmojiCodes.add(0xe242);
        carrierEmojiCodes.add(0xe243);
        carrierEmojiCodes.add(0xe244);
        carrierEmojiCodes.add(0xe245);
        carrierEmojiCodes.add(0xe246);
        carrierEmojiCodes.add(0xe247);
        carrierEmojiCodes.add(0xe248);
        carrierEmojiCodes.add(0xe249);
        carrierEmojiCodes.add(0xe24a);
        carrierEmojiCodes.add(0xe24b);
        carrierEmojiCodes.add(0xe24c);
        carrierEmojiCodes.add(0xe24d);
        carrierEmojiCodes.add(0xe24e);
        carrierEmojiCodes.add(0xe24f);
        carrierEmojiCodes.add(0xe250);
        carrierEmojiCodes.add(0xe251);
        carrierEmojiCodes.add(0xe252);
        carrierEmojiCodes.add(0xe253);
        // This run starts at 0xE301. New carrier values must stay inside 0xE000-0xEFFF, because
        // isPrivateUseChar filters before the set is consulted.
        carrierEmojiCodes.add(0xe301);
        carrierEmojiCodes.add(0xe302);
        carrierEmojiCodes.add(0xe303);
        carrierEmojiCodes.add(0xe304);
        carrierEmojiCodes.add(0xe305);
        carrierEmojiCodes.add(0xe306);
        carrierEmojiCodes.add(0xe307);
        carrierEmojiCodes.add(0xe308);
        carrierEmojiCodes.add(0xe309);
        carrierEmojiCodes.add(0xe30a);
        carrierEmojiCodes.add(0xe30b);
        carrierEmojiCodes.add(0xe30c);
        carrierEmojiCodes.add(0xe30d);
        carrierEmojiCodes.add(0xe30e);
        carrierEmojiCodes.add(0xe30f);
        carrierEmojiCodes.add(0xe310);
        carrierEmojiCodes.add(0xe311);
        carrierEmojiCodes.add(0xe312);
        carrierEmojiCodes.add(0xe313);
        carrierEmojiCodes.add(0xe314);
        carrierEmojiCodes.add(0xe315);
        carrierEmojiCodes.add(0xe316);
        carrierEmojiCodes.add(0xe317);
        carrierEmojiCodes.add(0xe318);
        carrierEmojiCodes.add(0xe319);
        carrierEmojiCodes.add(0xe31a);
        carrierEmojiCodes.add(0xe31b);
        carrierEmojiCodes.add(0xe31c);
        carrierEmojiCodes.add(0xe31d);
        carrierEmojiCodes.add(0xe31e);
        carrierEmojiCodes.add(0xe31f);
        carrierEmojiCodes.add(0xe320);
        carrierEmojiCodes.add(0xe321);
        carrierEmojiCodes.add(0xe322);
        carrierEmojiCodes.add(0xe323);
        carrierEmojiCodes.add(0xe324);
        carrierEmojiCodes.add(0xe325);
        carrierEmojiCodes.add(0xe326);
        carrierEmojiCodes.add(0xe327);
        carrierEmojiCodes.add(0xe328);
        carrierEmojiCodes.add(0xe329);
        carrierEmojiCodes.add(0xe32a);
        carrierEmojiCodes.add(0xe32b);
        carrierEmojiCodes.add(0xe32c);
        carrierEmojiCodes.add(0xe32d);
        carrierEmojiCodes.add(0xe32e);
        carrierEmojiCodes.add(0xe32f);
        carrierEmojiCodes.add(0xe330);
        carrierEmojiCodes.add(0xe331);
        carrierEmojiCodes.add(0xe332);
        carrierEmojiCodes.add(0xe333);
        carrierEmojiCodes.add(0xe334);
        carrierEmojiCodes.add(0xe335);
        carrierEmojiCodes.add(0xe336);
        carrierEmojiCodes.add(0xe337);
        carrierEmojiCodes.add(0xe338);
        carrierEmojiCodes.add(0xe339);
        carrierEmojiCodes.add(0xe33a);
        carrierEmojiCodes.add(0xe33b);
        carrierEmojiCodes.add(0xe33c);
        carrierEmojiCodes.add(0xe33d);
        carrierEmojiCodes.add(0xe33e);
        carrierEmojiCodes.add(0xe33f);
        carrierEmojiCodes.add(0xe340);
        carrierEmojiCodes.add(0xe341);
        carrierEmojiCodes.add(0xe342);
        carrierEmojiCodes.add(0xe343);
        carrierEmojiCodes.add(0xe344);
        carrierEmojiCodes.add(0xe345);
        carrierEmojiCodes.add(0xe346);
        carrierEmojiCodes.add(0xe347);
        carrierEmojiCodes.add(0xe348);
        carrierEmojiCodes.add(0xe349);
        carrierEmojiCodes.add(0xe34a);
        carrierEmojiCodes.add(0xe34b);
        carrierEmojiCodes.add(0xe34c);
        carrierEmojiCodes.add(0xe34d);
        // This run starts at 0xE401. As with the earlier runs, each value is stored as an Integer,
        // and the lookup casts the char to int before calling contains.
        carrierEmojiCodes.add(0xe401);
        carrierEmojiCodes.add(0xe402);
        carrierEmojiCodes.add(0xe403);
        carrierEmojiCodes.add(0xe404);
        carrierEmojiCodes.add(0xe405);
        carrierEmojiCodes.add(0xe406);
        carrierEmojiCodes.add(0xe407);
        carrierEmojiCodes.add(0xe408);
        carrierEmojiCodes.add(0xe409);
        carrierEmojiCodes.add(0xe40a);
        carrierEmojiCodes.add(0xe40b);
        carrierEmojiCodes.add(0xe40c);
        carrierEmojiCodes.add(0xe40d);
        carrierEmojiCodes.add(0xe40e);
        carrierEmojiCodes.add(0xe40f);
        carrierEmojiCodes.add(0xe410);
        carrierEmojiCodes.add(0xe411);
        carrierEmojiCodes.add(0xe412);
        carrierEmojiCodes.add(0xe413);
        carrierEmojiCodes.add(0xe414);
        carrierEmojiCodes.add(0xe415);
        carrierEmojiCodes.add(0xe416);
        carrierEmojiCodes.add(0xe417);
        carrierEmojiCodes.add(0xe418);
        carrierEmojiCodes.add(0xe419);
        carrierEmojiCodes.add(0xe41a);
        carrierEmojiCodes.add(0xe41b);
        carrierEmojiCodes.add(0xe41c);
        carrierEmojiCodes.add(0xe41d);
        carrierEmojiCodes.add(0xe41e);
        carrierEmojiCodes.add(0xe41f);
        carrierEmojiCodes.add(0xe420);
        carrierEmojiCodes.add(0xe421);
        carrierEmojiCodes.add(0xe422);
        carrierEmojiCodes.add(0xe423);
        carrierEmojiCodes.add(0xe424);
        carrierEmojiCodes.add(0xe425);
        carrierEmojiCodes.add(0xe426);
        carrierEmojiCodes.add(0xe427);
        carrierEmojiCodes.add(0xe428);
        carrierEmojiCodes.add(0xe429);
        carrierEmojiCodes.add(0xe42a);
        carrierEmojiCodes.add(0xe42b);
        carrierEmojiCodes.add(0xe42c);
        carrierEmojiCodes.add(0xe42d);
        carrierEmojiCodes.add(0xe42e);
        carrierEmojiCodes.add(0xe42f);
        carrierEmojiCodes.add(0xe430);
        carrierEmojiCodes.add(0xe431);
        carrierEmojiCodes.add(0xe432);
        carrierEmojiCodes.add(0xe433);
        carrierEmojiCodes.add(0xe434);
        carrierEmojiCodes.add(0xe435);
        carrierEmojiCodes.add(0xe436);
        carrierEmojiCodes.add(0xe437);
        carrierEmojiCodes.add(0xe438);
        carrierEmojiCodes.add(0xe439);
        carrierEmojiCodes.add(0xe43a);
        carrierEmojiCodes.add(0xe43b);
        carrierEmojiCodes.add(0xe43c);
        carrierEmojiCodes.add(0xe43d);
        carrierEmojiCodes.add(0xe43e);
        carrierEmojiCodes.add(0xe43f);
        carrierEmojiCodes.add(0xe440);
        carrierEmojiCodes.add(0xe441);
        carrierEmojiCodes.add(0xe442);
        carrierEmojiCodes.add(0xe443);
        carrierEmojiCodes.add(0xe444);
        carrierEmojiCodes.add(0xe445);
        carrierEmojiCodes.add(0xe446);
        carrierEmojiCodes.add(0xe447);
        carrierEmojiCodes.add(0xe448);
        carrierEmojiCodes.add(0xe449);
        carrierEmojiCodes.add(0xe44a);
        carrierEmojiCodes.add(0xe44b);
        carrierEmojiCodes.add(0xe44b);
        carrierEmojiCodes.add(0xe44c);
        // This run starts at 0xE501 and is the last carrier run. The largest carrier value stored
        // is 0xE537.
        carrierEmojiCodes.add(0xe501);
        carrierEmojiCodes.add(0xe502);
        carrierEmojiCodes.add(0xe503);
        carrierEmojiCodes.add(0xe504);
        carrierEmojiCodes.add(0xe505);
        carrierEmojiCodes.add(0xe506);
        carrierEmojiCodes.add(0xe507);
        carrierEmojiCodes.add(0xe508);
        carrierEmojiCodes.add(0xe509);
        carrierEmojiCodes.add(0xe50b);
        carrierEmojiCodes.add(0xe50c);
        carrierEmojiCodes.add(0xe50d);
        carrierEmojiCodes.add(0xe50e);
        carrierEmojiCodes.add(0xe50f);
        carrierEmojiCodes.add(0xe510);
        carrierEmojiCodes.add(0xe511);
        carrierEmojiCodes.add(0xe512);
        carrierEmojiCodes.add(0xe513);
        carrierEmojiCodes.add(0xe514);
        carrierEmojiCodes.add(0xe515);
        carrierEmojiCodes.add(0xe516);
        carrierEmojiCodes.add(0xe517);
        carrierEmojiCodes.add(0xe518);
        carrierEmojiCodes.add(0xe519);
        carrierEmojiCodes.add(0xe51a);
        carrierEmojiCodes.add(0xe51b);
        carrierEmojiCodes.add(0xe51c);
        carrierEmojiCodes.add(0xe51d);
        carrierEmojiCodes.add(0xe51e);
        carrierEmojiCodes.add(0xe51f);
        carrierEmojiCodes.add(0xe520);
        carrierEmojiCodes.add(0xe521);
        carrierEmojiCodes.add(0xe522);
        carrierEmojiCodes.add(0xe523);
        carrierEmojiCodes.add(0xe524);
        carrierEmojiCodes.add(0xe525);
        carrierEmojiCodes.add(0xe526);
        carrierEmojiCodes.add(0xe527);
        carrierEmojiCodes.add(0xe528);
        carrierEmojiCodes.add(0xe529);
        carrierEmojiCodes.add(0xe52a);
        carrierEmojiCodes.add(0xe52b);
        carrierEmojiCodes.add(0xe52c);
        carrierEmojiCodes.add(0xe52d);
        carrierEmojiCodes.add(0xe52e);
        carrierEmojiCodes.add(0xe52f);
        carrierEmojiCodes.add(0xe530);
        carrierEmojiCodes.add(0xe531);
        carrierEmojiCodes.add(0xe532);
        carrierEmojiCodes.add(0xe533);
        carrierEmojiCodes.add(0xe534);
        carrierEmojiCodes.add(0xe535);
        carrierEmojiCodes.add(0xe536);
        carrierEmojiCodes.add(0xe537);

        // Code points here are matched after the private-use check has failed and
        // Character.codePointAt has combined any surrogate pair. For example, 0x1F604 appears in a
        // String as the two chars 0xD83D and 0xDE04. 0x1F604 - 0x10000 = 0xF604. The high half is
        // 0xD800 + (0xF604 >> 10) = 0xD83D, and the low half is 0xDC00 + (0xF604 & 0x3FF) =
        // 0xDE04. codePointAt rebuilds 0x1F604 from them and reports a charCount of 2.
        unicodeEmojiCodes.add(0x1F604);
        unicodeEmojiCodes.add(0x1F603);
        unicodeEmojiCodes.add(0x1F600);
        unicodeEmojiCodes.add(0x1F60A);
        // 0x263A is a BMP value, one char in a String, so codePointAt returns it unchanged with a
        // charCount of 1. It also lies in the regex range U+2600-U+27FF, so containsEmoji matches
        // it before this set is consulted.
        unicodeEmojiCodes.add(0x263A);
        unicodeEmojiCodes.add(0x1F609);
        unicodeEmojiCodes.add(0x1F60D);
        unicodeEmojiCodes.add(0x1F618);
        unicodeEmojiCodes.add(0x1F61A);
        unicodeEmojiCodes.add(0x1F617);
        unicodeEmojiCodes.add(0x1F619);
        unicodeEmojiCodes.add(0x1F61C);
        unicodeEmojiCodes.add(0x1F61D);
        unicodeEmojiCodes.add(0x1F61B);
        unicodeEmojiCodes.add(0x1F633);
        unicodeEmojiCodes.add(0x1F601);
        unicodeEmojiCodes.add(0x1F614);
        unicodeEmojiCodes.add(0x1F60C);
        unicodeEmojiCodes.add(0x1F612);
        unicodeEmojiCodes.add(0x1F61E);
        unicodeEmojiCodes.add(0x1F623);
        unicodeEmojiCodes.add(0x1F622);
        unicodeEmojiCodes.add(0x1F602);
        unicodeEmojiCodes.add(0x1F62D);
        unicodeEmojiCodes.add(0x1F62A);
        unicodeEmojiCodes.add(0x1F625);
        unicodeEmojiCodes.add(0x1F630);
        unicodeEmojiCodes.add(0x1F605);
        unicodeEmojiCodes.add(0x1F613);
        unicodeEmojiCodes.add(0x1F629);
        unicodeEmojiCodes.add(0x1F62B);
        unicodeEmojiCodes.add(0x1F628);
        unicodeEmojiCodes.add(0x1F631);
        unicodeEmojiCodes.add(0x1F620);
        unicodeEmojiCodes.add(0x1F621);
        unicodeEmojiCodes.add(0x1F624);
        unicodeEmojiCodes.add(0x1F616);
        unicodeEmojiCodes.add(0x1F606);
        unicodeEmojiCodes.add(0x1F60B);
        unicodeEmojiCodes.add(0x1F637);
        unicodeEmojiCodes.add(0x1F60E);
        unicodeEmojiCodes.add(0x1F634);
        unicodeEmojiCodes.add(0x1F635);
        unicodeEmojiCodes.add(0x1F632);
        unicodeEmojiCodes.add(0x1F61F);
        unicodeEmojiCodes.add(0x1F626);
        unicodeEmojiCodes.add(0x1F627);
        unicodeEmojiCodes.add(0x1F608);
        unicodeEmojiCodes.add(0x1F47F);
        unicodeEmojiCodes.add(0x1F62E);
        unicodeEmojiCodes.add(0x1F62C);
        unicodeEmojiCodes.add(0x1F610);
        unicodeEmojiCodes.add(0x1F615);
        unicodeEmojiCodes.add(0x1F62F);
        unicodeEmojiCodes.add(0x1F636);
        unicodeEmojiCodes.add(0x1F607);
        unicodeEmojiCodes.add(0x1F60F);
        unicodeEmojiCodes.add(0x1F611);
        unicodeEmojiCodes.add(0x1F472);
        unicodeEmojiCodes.add(0x1F473);
        unicodeEmojiCodes.add(0x1F46E);
        unicodeEmojiCodes.add(0x1F477);
        unicodeEmojiCodes.add(0x1F482);
        unicodeEmojiCodes.add(0x1F476);
        unicodeEmojiCodes.add(0x1F466);
        unicodeEmojiCodes.add(0x1F467);
        unicodeEmojiCodes.add(0x1F468);
        unicodeEmojiCodes.add(0x1F469);
        unicodeEmojiCodes.add(0x1F474);
        unicodeEmojiCodes.add(0x1F475);
        unicodeEmojiCodes.add(0x1F471);
        unicodeEmojiCodes.add(0x1F47C);
        unicodeEmojiCodes.add(0x1F478);
        unicodeEmojiCodes.add(0x1F63A);
        unicodeEmojiCodes.add(0x1F638);
        unicodeEmojiCodes.add(0x1F63B);
        unicodeEmojiCodes.add(0x1F63D);
        unicodeEmojiCodes.add(0x1F63C);
        unicodeEmojiCodes.add(0x1F640);
        unicodeEmojiCodes.add(0x1F63F);
        unicodeEmojiCodes.add(0x1F639);
        unicodeEmojiCodes.add(0x1F63E);
        unicodeEmojiCodes.add(0x1F479);
        unicodeEmojiCodes.add(0x1F47A);
        unicodeEmojiCodes.add(0x1F648);
        unicodeEmojiCodes.add(0x1F649);
        unicodeEmojiCodes.add(0x1F64A);
        unicodeEmojiCodes.add(0x1F480);
        unicodeEmojiCodes.add(0x1F47D);
        unicodeEmojiCodes.add(0x1F4A9);
        unicodeEmojiCodes.add(0x1F525);
        // 0x2728 falls inside the regex range U+2600-U+27FF. For containsEmoji this entry
        // therefore never decides the result. It matters only to callers who use
        // containsEmojiInRange directly.
        unicodeEmojiCodes.add(0x2728);
        unicodeEmojiCodes.add(0x1F31F);
        unicodeEmojiCodes.add(0x1F4AB);
        unicodeEmojiCodes.add(0x1F4A5);
        unicodeEmojiCodes.add(0x1F4A2);
        unicodeEmojiCodes.add(0x1F4A6);
        unicodeEmojiCodes.add(0x1F4A7);
        unicodeEmojiCodes.add(0x1F4A4);
        unicodeEmojiCodes.add(0x1F4A8);
        unicodeEmojiCodes.add(0x1F442);
        unicodeEmojiCodes.add(0x1F440);
        unicodeEmojiCodes.add(0x1F443);
        unicodeEmojiCodes.add(0x1F445);
        unicodeEmojiCodes.add(0x1F444);
        unicodeEmojiCodes.add(0x1F44D);
        unicodeEmojiCodes.add(0x1F44E);
        unicodeEmojiCodes.add(0x1F44C);
        unicodeEmojiCodes.add(0x1F44A);
        unicodeEmojiCodes.add(0x270A);
        unicodeEmojiCodes.add(0x270C);
        unicodeEmojiCodes.add(0x1F44B);
        unicodeEmojiCodes.add(0x270B);
        unicodeEmojiCodes.add(0x1F450);
        unicodeEmojiCodes.add(0x1F446);
        unicodeEmojiCodes.add(0x1F447);
        unicodeEmojiCodes.add(0x1F449);
        unicodeEmojiCodes.add(0x1F448);
        unicodeEmojiCodes.add(0x1F64C);
        unicodeEmojiCodes.add(0x1F64F);
        unicodeEmojiCodes.add(0x261D);
        unicodeEmojiCodes.add(0x1F44F);
        unicodeEmojiCodes.add(0x1F4AA);
        unicodeEmojiCodes.add(0x1F6B6);
        unicodeEmojiCodes.add(0x1F3C3);
        unicodeEmojiCodes.add(0x1F483);
        unicodeEmojiCodes.add(0x1F46B);
        unicodeEmojiCodes.add(0x1F46A);
        unicodeEmojiCodes.add(0x1F46C);
        unicodeEmojiCodes.add(0x1F46D);
        unicodeEmojiCodes.add(0x1F48F);
        unicodeEmojiCodes.add(0x1F491);
        unicodeEmojiCodes.add(0x1F46F);
        unicodeEmojiCodes.add(0x1F646);
        unicodeEmojiCodes.add(0x1F645);
        unicodeEmojiCodes.add(0x1F481);
        unicodeEmojiCodes.add(0x1F64B);
        unicodeEmojiCodes.add(0x1F486);
        unicodeEmojiCodes.add(0x1F487);
        unicodeEmojiCodes.add(0x1F485);
        unicodeEmojiCodes.add(0x1F470);
        unicodeEmojiCodes.add(0x1F64E);
        unicodeEmojiCodes.add(0x1F64D);
        unicodeEmojiCodes.add(0x1F647);
        unicodeEmojiCodes.add(0x1F3A9);
        unicodeEmojiCodes.add(0x1F451);
        unicodeEmojiCodes.add(0x1F452);
        unicodeEmojiCodes.add(0x1F45F);
        unicodeEmojiCodes.add(0x1F45E);
        unicodeEmojiCodes.add(0x1F461);
        unicodeEmojiCodes.add(0x1F460);
        unicodeEmojiCodes.add(0x1F462);
        unicodeEmojiCodes.add(0x1F455);
        unicodeEmojiCodes.add(0x1F454);
        unicodeEmojiCodes.add(0x1F45A);
        unicodeEmojiCodes.add(0x1F457);
        unicodeEmojiCodes.add(0x1F3BD);
        unicodeEmojiCodes.add(0x1F456);
        unicodeEmojiCodes.add(0x1F458);
        unicodeEmojiCodes.add(0x1F459);
        unicodeEmojiCodes.add(0x1F4BC);
        unicodeEmojiCodes.add(0x1F45C);
        unicodeEmojiCodes.add(0x1F45D);
        unicodeEmojiCodes.add(0x1F45B);
        unicodeEmojiCodes.add(0x1F453);
        unicodeEmojiCodes.add(0x1F380);
        unicodeEmojiCodes.add(0x1F302);
        unicodeEmojiCodes.add(0x1F484);
        unicodeEmojiCodes.add(0x1F49B);
        unicodeEmojiCodes.add(0x1F499);
        unicodeEmojiCodes.add(0x1F49C);
        unicodeEmojiCodes.add(0x1F49A);
        unicodeEmojiCodes.add(0x2764);
        unicodeEmojiCodes.add(0x1F494);
        unicodeEmojiCodes.add(0x1F497);
        unicodeEmojiCodes.add(0x1F493);
        unicodeEmojiCodes.add(0x1F495);
        unicodeEmojiCodes.add(0x1F496);
        unicodeEmojiCodes.add(0x1F49E);
        unicodeEmojiCodes.add(0x1F498);
        unicodeEmojiCodes.add(0x1F48C);
        unicodeEmojiCodes.add(0x1F48B);
        unicodeEmojiCodes.add(0x1F48D);
        unicodeEmojiCodes.add(0x1F48E);
        unicodeEmojiCodes.add(0x1F464);
        unicodeEmojiCodes.add(0x1F465);
        unicodeEmojiCodes.add(0x1F4AC);
        unicodeEmojiCodes.add(0x1F463);
        unicodeEmojiCodes.add(0x1F4AD);
        unicodeEmojiCodes.add(0x1F436);
        unicodeEmojiCodes.add(0x1F43A);
        unicodeEmojiCodes.add(0x1F431);
        unicodeEmojiCodes.add(0x1F42D);
        unicodeEmojiCodes.add(0x1F439);
        unicodeEmojiCodes.add(0x1F430);
        unicodeEmojiCodes.add(0x1F438);
        unicodeEmojiCodes.add(0x1F42F);
        unicodeEmojiCodes.add(0x1F428);
        unicodeEmojiCodes.add(0x1F43B);
        unicodeEmojiCodes.add(0x1F437);
        unicodeEmojiCodes.add(0x1F43D);
        unicodeEmojiCodes.add(0x1F42E);
        unicodeEmojiCodes.add(0x1F417);
        unicodeEmojiCodes.add(0x1F435);
        unicodeEmojiCodes.add(0x1F412);
        unicodeEmojiCodes.add(0x1F434);
        unicodeEmojiCodes.add(0x1F411);
        unicodeEmojiCodes.add(0x1F418);
        unicodeEmojiCodes.add(0x1F43C);
        unicodeEmojiCodes.add(0x1F427);
        unicodeEmojiCodes.add(0x1F426);
        unicodeEmojiCodes.add(0x1F424);
        unicodeEmojiCodes.add(0x1F425);
        unicodeEmojiCodes.add(0x1F423);
        unicodeEmojiCodes.add(0x1F414);
        unicodeEmojiCodes.add(0x1F40D);
        unicodeEmojiCodes.add(0x1F422);
        unicodeEmojiCodes.add(0x1F41B);
        unicodeEmojiCodes.add(0x1F41D);
        unicodeEmojiCodes.add(0x1F41C);
        unicodeEmojiCodes.add(0x1F41E);
        unicodeEmojiCodes.add(0x1F40C);
        unicodeEmojiCodes.add(0x1F419);
        unicodeEmojiCodes.add(0x1F41A);
        unicodeEmojiCodes.add(0x1F420);
        unicodeEmojiCodes.add(0x1F41F);
        unicodeEmojiCodes.add(0x1F42C);
        unicodeEmojiCodes.add(0x1F433);
        unicodeEmojiCodes.add(0x1F40B);
        unicodeEmojiCodes.add(0x1F404);
        unicodeEmojiCodes.add(0x1F40F);
        unicodeEmojiCodes.add(0x1F400);
        unicodeEmojiCodes.add(0x1F403);
        unicodeEmojiCodes.add(0x1F405);
        unicodeEmojiCodes.add(0x1F407);
        unicodeEmojiCodes.add(0x1F409);
        unicodeEmojiCodes.add(0x1F40E);
        unicodeEmojiCodes.add(0x1F410);
        unicodeEmojiCodes.add(0x1F413);
        unicodeEmojiCodes.add(0x1F415);
        unicodeEmojiCodes.add(0x1F416);
        unicodeEmojiCodes.add(0x1F401);
        unicodeEmojiCodes.add(0x1F402);
        unicodeEmojiCodes.add(0x1F432);
        unicodeEmojiCodes.add(0x1F421);
        unicodeEmojiCodes.add(0x1F40A);
        unicodeEmojiCodes.add(0x1F42B);
        unicodeEmojiCodes.add(0x1F42A);
        unicodeEmojiCodes.add(0x1F406);
        unicodeEmojiCodes.add(0x1F408);
        unicodeEmojiCodes.add(0x1F429);
        unicodeEmojiCodes.add(0x1F43E);
        unicodeEmojiCodes.add(0x1F490);
        unicodeEmojiCodes.add(0x1F338);
        unicodeEmojiCodes.add(0x1F337);
        unicodeEmojiCodes.add(0x1F340);
        unicodeEmojiCodes.add(0x1F339);
        unicodeEmojiCodes.add(0x1F33B);
        unicodeEmojiCodes.add(0x1F33A);
        unicodeEmojiCodes.add(0x1F341);
        unicodeEmojiCodes.add(0x1F343);
        unicodeEmojiCodes.add(0x1F342);
        unicodeEmojiCodes.add(0x1F33F);
        unicodeEmojiCodes.add(0x1F33E);
        unicodeEmojiCodes.add(0x1F344);
        unicodeEmojiCodes.add(0x1F335);
        unicodeEmojiCodes.add(0x1F334);
        unicodeEmojiCodes.add(0x1F332);
        unicodeEmojiCodes.add(0x1F333);
        unicodeEmojiCodes.add(0x1F330);
        unicodeEmojiCodes.add(0x1F331);
        unicodeEmojiCodes.add(0x1F33C);
        unicodeEmojiCodes.add(0x1F310);
        unicodeEmojiCodes.add(0x1F31E);
        unicodeEmojiCodes.add(0x1F31D);
        unicodeEmojiCodes.add(0x1F31A);
        unicodeEmojiCodes.add(0x1F311);
        unicodeEmojiCodes.add(0x1F312);
        unicodeEmojiCodes.add(0x1F313);
        unicodeEmojiCodes.add(0x1F314);
        unicodeEmojiCodes.add(0x1F315);
        unicodeEmojiCodes.add(0x1F316);
        unicodeEmojiCodes.add(0x1F317);
        unicodeEmojiCodes.add(0x1F318);
        unicodeEmojiCodes.add(0x1F31C);
        unicodeEmojiCodes.add(0x1F31B);
        unicodeEmojiCodes.add(0x1F319);
        unicodeEmojiCodes.add(0x1F30D);
        unicodeEmojiCodes.add(0x1F30E);
        unicodeEmojiCodes.add(0x1F30F);
        unicodeEmojiCodes.add(0x1F30B);
        unicodeEmojiCodes.add(0x1F30C);
        unicodeEmojiCodes.add(0x1F320);
        // 0x2B50 lies outside all three regex ranges. A string whose only candidate is this code
        // point is caught by the set lookup in containsEmojiInRange, not by the pattern.
        unicodeEmojiCodes.add(0x2B50);
        unicodeEmojiCodes.add(0x2600);
        unicodeEmojiCodes.add(0x26C5);
        unicodeEmojiCodes.add(0x2601);
        unicodeEmojiCodes.add(0x26A1);
        unicodeEmojiCodes.add(0x2614);
        unicodeEmojiCodes.add(0x2744);
        unicodeEmojiCodes.add(0x26C4);
        unicodeEmojiCodes.add(0x1F300);
        unicodeEmojiCodes.add(0x1F301);
        unicodeEmojiCodes.add(0x1F308);
        unicodeEmojiCodes.add(0x1F30A);
        unicodeEmojiCodes.add(0x1F38D);
        unicodeEmojiCodes.add(0x1F49D);
        unicodeEmojiCodes.add(0x1F38E);
        unicodeEmojiCodes.add(0x1F392);
        unicodeEmojiCodes.add(0x1F393);
        unicodeEmojiCodes.add(0x1F38F);
        unicodeEmojiCodes.add(0x1F386);
        unicodeEmojiCodes.add(0x1F387);
        unicodeEmojiCodes.add(0x1F390);
        unicodeEmojiCodes.add(0x1F391);
        unicodeEmojiCodes.add(0x1F383);
        unicodeEmojiCodes.add(0x1F47B);
        unicodeEmojiCodes.add(0x1F385);
        unicodeEmojiCodes.add(0x1F384);
        unicodeEmojiCodes.add(0x1F381);
        unicodeEmojiCodes.add(0x1F38B);
        unicodeEmojiCodes.add(0x1F389);
        unicodeEmojiCodes.add(0x1F38A);
        unicodeEmojiCodes.add(0x1F388);
        unicodeEmojiCodes.add(0x1F38C);
        unicodeEmojiCodes.add(0x1F52E);
        unicodeEmojiCodes.add(0x1F3A5);
        unicodeEmojiCodes.add(0x1F4F7);
        unicodeEmojiCodes.add(0x1F4F9);
        unicodeEmojiCodes.add(0x1F4FC);
        unicodeEmojiCodes.add(0x1F4BF);
        unicodeEmojiCodes.add(0x1F4C0);
        unicodeEmojiCodes.add(0x1F4BD);
        unicodeEmojiCodes.add(0x1F4BE);
        unicodeEmojiCodes.add(0x1F4BB);
        unicodeEmojiCodes.add(0x1F4F1);
        unicodeEmojiCodes.add(0x260E);
        unicodeEmojiCodes.add(0x1F4DE);
        unicodeEmojiCodes.add(0x1F4DF);
        unicodeEmojiCodes.add(0x1F4E0);
        unicodeEmojiCodes.add(0x1F4E1);
        unicodeEmojiCodes.add(0x1F4FA);
        unicodeEmojiCodes.add(0x1F4FB);
        unicodeEmojiCodes.add(0x1F50A);
        unicodeEmojiCodes.add(0x1F509);
        unicodeEmojiCodes.add(0x1F508);
        unicodeEmojiCodes.add(0x1F507);
        unicodeEmojiCodes.add(0x1F514);
        unicodeEmojiCodes.add(0x1F515);
        unicodeEmojiCodes.add(0x1F4E2);
        unicodeEmojiCodes.add(0x1F4E3);
        // 0x23F3, and the nearby 0x231B, 0x23F0 and 0x231A, are above 0xFF but below U+2600. The
        // regex misses them, so the fallback walk is what reports them.
        unicodeEmojiCodes.add(0x23F3);
        unicodeEmojiCodes.add(0x231B);
        unicodeEmojiCodes.add(0x23F0);
        unicodeEmojiCodes.add(0x231A);
        unicodeEmojiCodes.add(0x1F513);
        unicodeEmojiCodes.add(0x1F512);
        unicodeEmojiCodes.add(0x1F50F);
        unicodeEmojiCodes.add(0x1F510);
        unicodeEmojiCodes.add(0x1F511);
        unicodeEmojiCodes.add(0x1F50E);
        unicodeEmojiCodes.add(0x1F4A1);
        unicodeEmojiCodes.add(0x1F526);
        unicodeEmojiCodes.add(0x1F506);
        unicodeEmojiCodes.add(0x1F505);
        unicodeEmojiCodes.add(0x1F50C);
        unicodeEmojiCodes.add(0x1F50B);
        unicodeEmojiCodes.add(0x1F50D);
        unicodeEmojiCodes.add(0x1F6C1);
        unicodeEmojiCodes.add(0x1F6C0);
        unicodeEmojiCodes.add(0x1F6BF);
        unicodeEmojiCodes.add(0x1F6BD);
        unicodeEmojiCodes.add(0x1F527);
        unicodeEmojiCodes.add(0x1F529);
        unicodeEmojiCodes.add(0x1F528);
        unicodeEmojiCodes.add(0x1F6AA);
        unicodeEmojiCodes.add(0x1F6AC);
        unicodeEmojiCodes.add(0x1F4A3);
        unicodeEmojiCodes.add(0x1F52B);
        unicodeEmojiCodes.add(0x1F52A);
        unicodeEmojiCodes.add(0x1F48A);
        unicodeEmojiCodes.add(0x1F489);
        unicodeEmojiCodes.add(0x1F4B0);
        unicodeEmojiCodes.add(0x1F4B4);
        unicodeEmojiCodes.add(0x1F4B5);
        unicodeEmojiCodes.add(0x1F4B7);
        unicodeEmojiCodes.add(0x1F4B6);
        unicodeEmojiCodes.add(0x1F4B3);
        unicodeEmojiCodes.add(0x1F4B8);
        unicodeEmojiCodes.add(0x1F4F2);
        unicodeEmojiCodes.add(0x1F4E7);
        unicodeEmojiCodes.add(0x1F4E5);
        unicodeEmojiCodes.add(0x1F4E4);
        unicodeEmojiCodes.add(0x2709);
        unicodeEmojiCodes.add(0x1F4E9);
        unicodeEmojiCodes.add(0x1F4E8);
        unicodeEmojiCodes.add(0x1F4EF);
        unicodeEmojiCodes.add(0x1F4EB);
        unicodeEmojiCodes.add(0x1F4EA);
        unicodeEmojiCodes.add(0x1F4EC);
        unicodeEmojiCodes.add(0x1F4ED);
        unicodeEmojiCodes.add(0x1F4EE);
        unicodeEmojiCodes.add(0x1F4E6);
        unicodeEmojiCodes.add(0x1F4DD);
        unicodeEmojiCodes.add(0x1F4C4);
        unicodeEmojiCodes.add(0x1F4C3);
        unicodeEmojiCodes.add(0x1F4D1);
        unicodeEmojiCodes.add(0x1F4CA);
        unicodeEmojiCodes.add(0x1F4C8);
        unicodeEmojiCodes.add(0x1F4C9);
        unicodeEmojiCodes.add(0x1F4DC);
        unicodeEmojiCodes.add(0x1F4CB);
        unicodeEmojiCodes.add(0x1F4C5);
        unicodeEmojiCodes.add(0x1F4C6);
        unicodeEmojiCodes.add(0x1F4C7);
        unicodeEmojiCodes.add(0x1F4C1);
        unicodeEmojiCodes.add(0x1F4C2);
        unicodeEmojiCodes.add(0x2702);
        unicodeEmojiCodes.add(0x1F4CC);
        unicodeEmojiCodes.add(0x1F4CE);
        unicodeEmojiCodes.add(0x2712);
        unicodeEmojiCodes.add(0x270F);
        unicodeEmojiCodes.add(0x1F4CF);
        unicodeEmojiCodes.add(0x1F4D0);
        unicodeEmojiCodes.add(0x1F4D5);
        unicodeEmojiCodes.add(0x1F4D7);
        unicodeEmojiCodes.add(0x1F4D8);
        unicodeEmojiCodes.add(0x1F4D9);
        unicodeEmojiCodes.add(0x1F4D3);
        unicodeEmojiCodes.add(0x1F4D4);
        unicodeEmojiCodes.add(0x1F4D2);
        unicodeEmojiCodes.add(0x1F4DA);
        unicodeEmojiCodes.add(0x1F4D6);
        unicodeEmojiCodes.add(0x1F516);
        unicodeEmojiCodes.add(0x1F4DB);
        unicodeEmojiCodes.add(0x1F52C);
        unicodeEmojiCodes.add(0x1F52D);
        unicodeEmojiCodes.add(0x1F4F0);
        unicodeEmojiCodes.add(0x1F3A8);
        unicodeEmojiCodes.add(0x1F3AC);
        unicodeEmojiCodes.add(0x1F3A4);
        unicodeEmojiCodes.add(0x1F3A7);
        unicodeEmojiCodes.add(0x1F3BC);
        unicodeEmojiCodes.add(0x1F3B5);
        unicodeEmojiCodes.add(0x1F3B6);
        unicodeEmojiCodes.add(0x1F3B9);
        unicodeEmojiCodes.add(0x1F3BB);
        unicodeEmojiCodes.add(0x1F3BA);
        unicodeEmojiCodes.add(0x1F3B7);
        unicodeEmojiCodes.add(0x1F3B8);
        unicodeEmojiCodes.add(0x1F47E);
        unicodeEmojiCodes.add(0x1F3AE);
        unicodeEmojiCodes.add(0x1F0CF);
        unicodeEmojiCodes.add(0x1F3B4);
        // 0x1F004 lies in U+1F000-U+1F3FF, the first regex range, so containsEmoji finds it
        // through the pattern. The set entry is reached only through a direct containsEmojiInRange
        // call.
        unicodeEmojiCodes.add(0x1F004);
        unicodeEmojiCodes.add(0x1F3B2);
        unicodeEmojiCodes.add(0x1F3AF);
        unicodeEmojiCodes.add(0x1F3C8);
        unicodeEmojiCodes.add(0x1F3C0);
        unicodeEmojiCodes.add(0x26BD);
        unicodeEmojiCodes.add(0x26BE);
        unicodeEmojiCodes.add(0x1F3BE);
        unicodeEmojiCodes.add(0x1F3B1);
        unicodeEmojiCodes.add(0x1F3C9);
        unicodeEmojiCodes.add(0x1F3B3);
        unicodeEmojiCodes.add(0x26F3);
        unicodeEmojiCodes.add(0x1F6B5);
        unicodeEmojiCodes.add(0x1F6B4);
        unicodeEmojiCodes.add(0x1F3C1);
        unicodeEmojiCodes.add(0x1F3C7);
        unicodeEmojiCodes.add(0x1F3C6);
        unicodeEmojiCodes.add(0x1F3BF);
        unicodeEmojiCodes.add(0x1F3C2);
        unicodeEmojiCodes.add(0x1F3CA);
        unicodeEmojiCodes.add(0x1F3C4);
        unicodeEmojiCodes.add(0x1F3A3);
        unicodeEmojiCodes.add(0x2615);
        unicodeEmojiCodes.add(0x1F375);
        unicodeEmojiCodes.add(0x1F376);
        unicodeEmojiCodes.add(0x1F37C);
        unicodeEmojiCodes.add(0x1F37A);
        unicodeEmojiCodes.add(0x1F37B);
        unicodeEmojiCodes.add(0x1F378);
        unicodeEmojiCodes.add(0x1F379);
        unicodeEmojiCodes.add(0x1F377);
        unicodeEmojiCodes.add(0x1F374);
        unicodeEmojiCodes.add(0x1F355);
        unicodeEmojiCodes.add(0x1F354);
        unicodeEmojiCodes.add(0x1F35F);
        unicodeEmojiCodes.add(0x1F357);
        unicodeEmojiCodes.add(0x1F356);
        unicodeEmojiCodes.add(0x1F35D);
        unicodeEmojiCodes.add(0x1F35B);
        unicodeEmojiCodes.add(0x1F364);
        unicodeEmojiCodes.add(0x1F371);
        unicodeEmojiCodes.add(0x1F363);
        unicodeEmojiCodes.add(0x1F365);
        unicodeEmojiCodes.add(0x1F359);
        unicodeEmojiCodes.add(0x1F358);
        unicodeEmojiCodes.add(0x1F35A);
        unicodeEmojiCodes.add(0x1F35C);
        unicodeEmojiCodes.add(0x1F372);
        unicodeEmojiCodes.add(0x1F362);
        unicodeEmojiCodes.add(0x1F361);
        unicodeEmojiCodes.add(0x1F373);
        unicodeEmojiCodes.add(0x1F35E);
        unicodeEmojiCodes.add(0x1F369);
        unicodeEmojiCodes.add(0x1F36E);
        unicodeEmojiCodes.add(0x1F366);
        unicodeEmojiCodes.add(0x1F368);
        unicodeEmojiCodes.add(0x1F367);
        unicodeEmojiCodes.add(0x1F382);
        unicodeEmojiCodes.add(0x1F370);
        unicodeEmojiCodes.add(0x1F36A);
        unicodeEmojiCodes.add(0x1F36B);
        unicodeEmojiCodes.add(0x1F36C);
        unicodeEmojiCodes.add(0x1F36D);
        unicodeEmojiCodes.add(0x1F36F);
        unicodeEmojiCodes.add(0x1F34E);
        unicodeEmojiCodes.add(0x1F34F);
        unicodeEmojiCodes.add(0x1F34A);
        unicodeEmojiCodes.add(0x1F34B);
        unicodeEmojiCodes.add(0x1F352);
        unicodeEmojiCodes.add(0x1F347);
        unicodeEmojiCodes.add(0x1F349);
        unicodeEmojiCodes.add(0x1F353);
        unicodeEmojiCodes.add(0x1F351);
        unicodeEmojiCodes.add(0x1F348);
        unicodeEmojiCodes.add(0x1F34C);
        unicodeEmojiCodes.add(0x1F350);
        unicodeEmojiCodes.add(0x1F34D);
        unicodeEmojiCodes.add(0x1F360);
        unicodeEmojiCodes.add(0x1F346);
        unicodeEmojiCodes.add(0x1F345);
        unicodeEmojiCodes.add(0x1F33D);
        unicodeEmojiCodes.add(0x1F3E0);
        unicodeEmojiCodes.add(0x1F3E1);
        unicodeEmojiCodes.add(0x1F3EB);
        unicodeEmojiCodes.add(0x1F3E2);
        unicodeEmojiCodes.add(0x1F3E3);
        unicodeEmojiCodes.add(0x1F3E5);
        unicodeEmojiCodes.add(0x1F3E6);
        unicodeEmojiCodes.add(0x1F3EA);
        unicodeEmojiCodes.add(0x1F3E9);
        unicodeEmojiCodes.add(0x1F3E8);
        unicodeEmojiCodes.add(0x1F492);
        unicodeEmojiCodes.add(0x26EA);
        unicodeEmojiCodes.add(0x1F3EC);
        unicodeEmojiCodes.add(0x1F3E4);
        unicodeEmojiCodes.add(0x1F307);
        unicodeEmojiCodes.add(0x1F306);
        unicodeEmojiCodes.add(0x1F3EF);
        unicodeEmojiCodes.add(0x1F3F0);
        unicodeEmojiCodes.add(0x26FA);
        unicodeEmojiCodes.add(0x1F3ED);
        // 0x1F5FC lies in U+1F400-U+1F7FF, the second regex range. Like most supplementary entries
        // here, it overlaps the pattern.
        unicodeEmojiCodes.add(0x1F5FC);
        unicodeEmojiCodes.add(0x1F5FE);
        unicodeEmojiCodes.add(0x1F5FB);
        unicodeEmojiCodes.add(0x1F304);
        unicodeEmojiCodes.add(0x1F305);
        unicodeEmojiCodes.add(0x1F303);
        unicodeEmojiCodes.add(0x1F5FD);
        unicodeEmojiCodes.add(0x1F309);
        unicodeEmojiCodes.add(0x1F3A0);
        unicodeEmojiCodes.add(0x1F3A1);
        unicodeEmojiCodes.add(0x26F2);
        unicodeEmojiCodes.add(0x1F3A2);
        unicodeEmojiCodes.add(0x1F6A2);
        unicodeEmojiCodes.add(0x26F5);
        unicodeEmojiCodes.add(0x1F6A4);
        unicodeEmojiCodes.add(0x1F6A3);
        unicodeEmojiCodes.add(0x2693);
        unicodeEmojiCodes.add(0x1F680);
        unicodeEmojiCodes.add(0x2708);
        unicodeEmojiCodes.add(0x1F4BA);
        unicodeEmojiCodes.add(0x1F681);
        unicodeEmojiCodes.add(0x1F682);
        unicodeEmojiCodes.add(0x1F68A);
        unicodeEmojiCodes.add(0x1F689);
        unicodeEmojiCodes.add(0x1F69E);
        unicodeEmojiCodes.add(0x1F686);
        unicodeEmojiCodes.add(0x1F684);
        unicodeEmojiCodes.add(0x1F685);
        unicodeEmojiCodes.add(0x1F688);
        unicodeEmojiCodes.add(0x1F687);
        unicodeEmojiCodes.add(0x1F69D);
        unicodeEmojiCodes.add(0x1F68B);
        unicodeEmojiCodes.add(0x1F683);
        unicodeEmojiCodes.add(0x1F68E);
        unicodeEmojiCodes.add(0x1F68C);
        unicodeEmojiCodes.add(0x1F68D);
        unicodeEmojiCodes.add(0x1F699);
        unicodeEmojiCodes.add(0x1F698);
        unicodeEmojiCodes.add(0x1F697);
        unicodeEmojiCodes.add(0x1F695);
        unicodeEmojiCodes.add(0x1F696);
        unicodeEmojiCodes.add(0x1F69B);
        unicodeEmojiCodes.add(0x1F69A);
        unicodeEmojiCodes.add(0x1F6A8);
        unicodeEmojiCodes.add(0x1F693);
        unicodeEmojiCodes.add(0x1F694);
        unicodeEmojiCodes.add(0x1F692);
        unicodeEmojiCodes.add(0x1F691);
        unicodeEmojiCodes.add(0x1F690);
        unicodeEmojiCodes.add(0x1F6B2);
        unicodeEmojiCodes.add(0x1F6A1);
        unicodeEmojiCodes.add(0x1F69F);
        unicodeEmojiCodes.add(0x1F6A0);
        unicodeEmojiCodes.add(0x1F69C);
        unicodeEmojiCodes.add(0x1F488);
        unicodeEmojiCodes.add(0x1F68F);
        unicodeEmojiCodes.add(0x1F3AB);
        unicodeEmojiCodes.add(0x1F6A6);
        unicodeEmojiCodes.add(0x1F6A5);
        unicodeEmojiCodes.add(0x26A0);
        unicodeEmojiCodes.add(0x1F6A7);
        unicodeEmojiCodes.add(0x1F530);
        unicodeEmojiCodes.add(0x26FD);
        unicodeEmojiCodes.add(0x1F3EE);
        unicodeEmojiCodes.add(0x1F3B0);
        unicodeEmojiCodes.add(0x2668);
        unicodeEmojiCodes.add(0x1F5FF);
        unicodeEmojiCodes.add(0x1F3AA);
        unicodeEmojiCodes.add(0x1F3AD);
        unicodeEmojiCodes.add(0x1F4CD);
        // This is the last unicode entry, and the static initializer ends after it. Membership
        // does not depend on where in the list a value is added.
        unicodeEmojiCodes.add(0x1F6A9);
    }


    /**
     * Returns true as soon as the pattern finds one code point in any of its three ranges.
     * Otherwise it returns containsEmojiInRange over the whole string, which adds the carrier set,
     * the listed code points outside the pattern ranges, and the keycap sequence. The text must be
     * non-null. A new Pattern is compiled on every call.
     */
    public static boolean containsEmoji(String text) {
        Pattern pattern = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        // The matcher is used once and discarded. It holds the search position over text for the
        // single find below.
        Matcher m = pattern.matcher(text);
        if (m.find()) {
            return true;
        }
        // A len of -1 fails the len >= 0 test in containsEmojiInRange, so max stays at
        // text.length() and the whole string from index 0 is examined.
        return containsEmojiInRange(text, 0, -1);
    }

    /**
     * Walks code points from start up to, but not including, min(start + len, text.length()). It
     * returns true at the first carrier char, the first listed code point, the first digit or '#'
     * followed by U+20E3, or the first listed pair. Any negative len means "to the end". A
     * negative start makes charAt throw StringIndexOutOfBoundsException. A start at or past the
     * end returns false without any lookup.
     */
    public static boolean containsEmojiInRange(String text, int start, int len) {

        // The exclusive upper bound begins as the string length. It is narrowed only when a
        // non-negative len would end before the string does.
        int max = text.length();

        // Clips the range only when it would stop short of the end. With length 10 and start 2, a
        // len of 5 passes 5 < 8 and sets max to 7. A len of 20 fails 20 < 8 and leaves max at 10.
        // A len of 0 with start 2 sets max to 2, so the loop does not run and the result is false.
        if (len >= 0 && (len < max - start)) {
            max = start + len;
        }
        // The flag is overwritten at each step and the loop breaks the moment it becomes true. The
        // value returned is therefore true exactly when some step matched, and false when no step
        // matched or the loop never ran.
        boolean isEmojiCharacter = false;
        // charCount is assigned in the body before the increment uses it. It is the number of
        // chars consumed at this step: 1 or 2 for the current code point, plus the width of the
        // following code point when a pair branch keeps it.
        for (int i = start, charCount; i < max; i += charCount) {

            // The raw char is read before any surrogate combining. The carrier set holds single
            // chars, so it is compared against the char itself rather than a code point.
            char character1 = text.charAt(i);
            // isPrivateUseChar runs first and short-circuits the set lookup for every char outside
            // 0xE000-0xEFFF. Surrogate halves start with 0xD in their top four bits, so they never
            // pass this test. Example: char 0xE001 passes the filter and is found in the carrier
            // set, so the walk stops here.
            isEmojiCharacter = isPrivateUseChar(character1) && carrierEmojiCodes.contains((int) character1);
            if (isEmojiCharacter) {
                break;
            }
            // If the char at i is a high surrogate followed by a low surrogate, this yields the
            // combined supplementary code point. Otherwise it yields the char's own value,
            // including an unpaired surrogate.
            int point = Character.codePointAt(text, i);

            // charCount is 2 for a supplementary code point (0x10000 and above) and 1 otherwise.
            // Stepping by it keeps i on code-point boundaries, so the low half of a pair is never
            // examined on its own.
            charCount = Character.charCount(point);

            // Every value in unicodeEmojiCodes is above 0xFF. Skipping the lookup for ASCII and
            // Latin-1 points therefore changes no result and only avoids a set probe for ordinary
            // text.
            if (point > 0xff) {
                isEmojiCharacter = unicodeEmojiCodes.contains(point);
                if (isEmojiCharacter) {
                    break;
                }
            }
            // 也要判断当前字符与接下来一个字符是否组成emoji
            if (i + charCount < max) {
                // The following code point is read just past the current one. This is reached only
                // when that position is still below max, so a code point that ends the range is
                // never paired with anything.
                int nextPoint = Character.codePointAt(text, i + charCount);

                if (nextPoint == 8419) {
                    // 数字或#后紧跟8419（组合键帽）组成emoji
                    int nextCharCount = Character.charCount(nextPoint);

                    // The flag is assumed true and only the default branch clears it. Any value
                    // not listed among the case labels is rejected.
                    isEmojiCharacter = true;
                    switch (point) {
                        // Cases 35 and 48 to 57 are the ASCII codes of '#' and the digits '0' to
                        // '9'. They all fall through to the same break, so any of them followed by
                        // U+20E3 keeps the flag true.
                        case 35:

                        case 48:

                        case 49:

                        case 50:

                        case 51:

                        case 52:

                        case 53:

                        case 54:

                        case 55:

                        case 56:

                        case 57:

                            // The flag stays true, and after the width update the outer check
                            // stops the walk with a match.
                            break;
                        default:
                            isEmojiCharacter = false;
                            nextCharCount = 0;
                            break;
                    }
                    // Adds the following code point's width only when it was accepted. In that
                    // case the walk ends at the break just below, so i never advances past the
                    // pair.
                    charCount += nextCharCount;
                } else {
                    // 两个区域指示符组成的国旗
                    int nextCharCount = Character.charCount(nextPoint);

                    // This branch runs for every current code point whose successor is not U+20E3,
                    // including plain letters. The default case rejects them and leaves the walk's
                    // step at one code point.
                    isEmojiCharacter = true;
                    switch (point) {
                        // Each listed case accepts exactly one partner value. A pair counts only
                        // in this order, first value then partner, at adjacent positions. Example:
                        // 127464 followed by 127475 sets the flag and stops the walk. These values
                        // lie in U+1F000-U+1F3FF, so containsEmoji already matches them through
                        // its pattern before this branch is reached.
                        case 127464:
                            // A comparison of the whole code point. A partner given as a lone
                            // surrogate or any other value leaves the flag false.
                            isEmojiCharacter = nextPoint == 127475;
                            break;
                        case 127465:
                            isEmojiCharacter = nextPoint == 127466;
                            break;
                        case 127466:
                            isEmojiCharacter = nextPoint == 127480;
                            break;
                        // 127467 and 127472 both accept 127479. Likewise 127466 and 127482 both
                        // accept 127480. A partner value can therefore complete more than one
                        // listed first value.
                        case 127467:
                            isEmojiCharacter = nextPoint == 127479;
                            break;
                        case 127468:
                            isEmojiCharacter = nextPoint == 127463;
                            break;
                        case 127470:
                            isEmojiCharacter = nextPoint == 127481;
                            break;
                        case 127471:
                            isEmojiCharacter = nextPoint == 127477;
                            break;
                        case 127472:
                            isEmojiCharacter = nextPoint == 127479;
                            break;
                        // 127479 appears here as a first value and also as a partner for two other
                        // cases. In a run such as 127467, 127479, 127482, the first two already
                        // match and stop the walk.
                        case 127479:
                            isEmojiCharacter = nextPoint == 127482;
                            break;
                        case 127482:
                            isEmojiCharacter = nextPoint == 127480;
                            break;
                        // Code points not listed as a first value leave the pair unaccepted, and
                        // the following code point is examined on the next step.
                        default:
                            isEmojiCharacter = false;
                            // This zeroing happens only in the default case. When a listed first
                            // value meets the wrong partner, nextCharCount keeps the partner's
                            // width and the partner is skipped. Example: 127464 followed by 127464
                            // gives false with charCount 2 + 2 = 4, so the second 127464 is never
                            // checked as a first value.
                            nextCharCount = 0;
                            break;
                    }
                    // Moves the step past the partner whenever nextCharCount was not zeroed,
                    // whether or not the pair was accepted.
                    charCount += nextCharCount;

                }
                // A match from either pair branch ends the walk here, before the next step could
                // overwrite the flag with false.
                if (isEmojiCharacter) {
                    break;
                }
            }
        }
        // The flag is false when the loop finished without a break or never ran. It is true only
        // if a break happened on a match.
        return isEmojiCharacter;

    }

    /**
     * Returns true when StringUtil.hasUnsafeChars reports true for the text. Otherwise it returns
     * the result of containsEmoji. The pattern scan and the fallback walk therefore run only when
     * that first check is false.
     */
    public static boolean isEmptyOrEmoji(String fuzzyText) {
        // The || short-circuits, so containsEmoji is not called when hasUnsafeChars already
        // returned true.
        return StringUtil.hasUnsafeChars(fuzzyText) || containsEmoji(fuzzyText);
    }

    // 私有使用区 0xE000-0xEFFF
    private static boolean isPrivateUseChar(char ch) {
        // Shifting a 16-bit char right by 12 leaves its top four bits, which are 0xE exactly for
        // 0xE000-0xEFFF. Example: 0xE537 >> 12 is 0xE and is accepted, while 0xD83D >> 12 is 0xD
        // and is rejected.
        return (ch >> 12) == 0xe;
    }
}
