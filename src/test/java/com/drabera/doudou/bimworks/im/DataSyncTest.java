/*
 * Checks that a message from an unknown account makes the app fetch and keep that sender's
 * profile. Bob is created on the server with an email, and his text is queued for the seeded
 * account before sign-in. After the home list shows it, the local UserStorage must hold Bob's
 * name, phone and email.
 */
package com.drabera.doudou.bimworks.im;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.im.storage.UserStorage;
import com.drabera.doudou.bimworks.module.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.Accounts;

import static org.junit.Assert.assertEquals;

/** I11: people the app learns of from messages are synced from the server. */
@RunWith(RobolectricTestRunner.class)
public class DataSyncTest {

    @After
    public void close() {
        ImServer.close();
    }

    @Test
    public void aNewSendersDetailsComeFromTheServer() throws Exception {
        AppRunner.startServer();
        Accounts.User bob = ImServer.addAccount("13900000001", "Bob");
        // Set only on the server's record after the account exists, so a stored email must have
        // come from the server.
        bob.email = "bob@example.com";
        ImServer.sendText(bob, ImServer.me().initializeId, "hello");

        HomeActivity home = AppRunner.signIn();
        ImServer.waitForText(home, "Bob: hello");
        // Extra time for the profile fetch that follows the message to finish writing.
        AppRunner.settle(1000);

        User stored = new UserStorage().getLocalUser(bob.account);
        assertEquals("Bob", stored.getName());
        assertEquals("13900000001", stored.getPhone());
        assertEquals("bob@example.com", stored.getEmail());
    }
}
