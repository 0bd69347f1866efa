/*
 * Defines the callbacks the transfer screen receives: a room's member list, a load error, and the
 * outcome of a creator transfer. Presenter declares no methods.
 */
package com.drabera.doudou.bimworks.module.team.transfer;

import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.im.data.User;

import java.util.List;

public interface TransferContract
{
    public interface View extends BaseView
    {

        void showUsers( List<User> users );

        void showError( String error );

        void showTransferSuccess( TransferData transferData );

        void showTransferError( String error );
    }

    public interface Presenter
    {

    }
}
