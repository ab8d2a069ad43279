/*
 * Presenter that forwards login actions to LoginModelImpl and passes itself as the listener. The
 * model's success and failure results are relayed to the optional LoginView. unAttachView cancels
 * the model's pending request but keeps the view reference.
 */
package com.renmevan.read.ui.account

import android.content.Context

import com.renmevan.base.bean.UserEntity
import com.renmevan.read.ui.account.inter.LoginPresenter
import com.renmevan.read.ui.account.inter.LoginView

class LoginPresenterImpl : LoginPresenter, LoginPresenter.OnLoginListerer {
    var loginModel = LoginModelImpl()
    val loginView: LoginView?
    constructor(loginView: LoginView?) {
        this.loginView = loginView
    }

    override fun quickLoginAction(context: Context, username: String, password: String) {
        loginModel.quicklogin(context, username, this)
    }

    override fun loginAction(context: Context, username: String, password: String) {
        loginModel.login(context, username, password, this)
    }

    override fun getCaptcha(context: Context, phone: String, type: String) {
        loginModel.getCaptcha(context, phone, type, this)
    }

    override fun unAttachView() {
        loginModel.cancelRequest()
    }

    override fun loginSuccess(userEntity: UserEntity?) {
        // The safe call means results are dropped when the presenter was built without a view.
        loginView?.loginSuccess(userEntity)
    }

    override fun loginFailure(errorMsg: String?) {
        loginView?.loginFailure(errorMsg)
    }
}
