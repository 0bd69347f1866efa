package com.drabera.doudou.bimworks.module.formbot.list;

public class FormNumbPresenter extends FormNumbContract.presenter {

    /**
     * Package access lets FormNumbPresenter$1 call this view directly.
     */
    FormNumbContract.View view;
}
