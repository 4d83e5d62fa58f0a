/*
 * Phone-number and SMS-code login screen that also has a bind-login mode, in which the login
 * request carries TapTap credentials. The page parameters from setPageTypeParams are read in
 * initView to choose the margins and which rows and entries show. After that, onClick sends each
 * tap to its action, and both the login button and the keyboard Done key lead to handleLoginLink.
 * handleLoginLink checks the fields and then calls LoginManager.loginWithLink. The agreement
 * checkbox flag is shared state: outside bind mode it is required before login and before an SMS
 * code request, and it is always required before TapTap login.
 */
package com.sollatro.official.core.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollatro.common.log.MyLog;
import com.sollatro.common.services.SDKActivityManager;
import com.sollatro.common.utils.ButtonUtils;
import com.sollatro.common.utils.CommonUtil;
import com.sollatro.common.utils.ResourceUtils;
import com.sollatro.core.beans.request.LoginReq;
import com.sollatro.core.beans.response.LoginEntity;
import com.sollatro.core.data.net.FCallBack;
import com.sollatro.core.data.net.ResponseMod;
import com.sollatro.official.core.R;
import com.sollatro.official.core.base.AbsFragment;
import com.sollatro.official.core.config.OSdkConfigManager;
import com.sollatro.official.core.listener.ISDKOneLoginCallback;
import com.sollatro.official.core.listener.ISDKTencentCodeCallback;
import com.sollatro.official.core.manager.DataManager;
import com.sollatro.official.core.manager.LoginManager;
import com.sollatro.official.core.manager.UserManager;
import com.sollatro.official.core.model.LoginPageType;
import com.sollatro.official.core.third.login.AliOneKeyLoginHelp;
import com.sollatro.official.core.utils.DisplayUtils;
import com.sollatro.official.core.utils.KeybordUtils;
import com.sollatro.official.core.utils.TipUtils;

//手机号验证码登录
public class DefaultMobileLoginFragment extends AbsFragment implements View.OnClickListener,
    ITapLogin {

  private ImageView iv_close;

  private ImageView iv_back;

  private EditText et_phone;

  private EditText et_phone_code;

  private TextView get_phone_code;

  private TextView tv_bind_phone_desc;

  private ViewGroup agreement_layout;

  private Button login;

  private View loginHelper;

  private ViewGroup one_login;

  private ViewGroup third_party_login;

  private ViewGroup taptap_login;

  private ImageView iv_privacy_agreement_select;

  private TextView tv_privacy_agreement;

  /**
   * Set to false each time initView runs and changed only by the checkbox click, so it always
   * matches the checkbox image.
   */
  private boolean is_privacy_agreement_select;

  /**
   * Starts as createNone so the mode checks have an object to read before setPageTypeParams is
   * called. It must be set before initView, because the layout choices are made there.
   */
  private LoginPageType.Params params = LoginPageType.Params.createNone();

  public void setPageTypeParams(LoginPageType.Params params) {
    this.params = params;
  }

  /**
   * True when both sides are NONE or when either side is NONE_FOR_BIND_LOGIN. For example, left
   * ONEKEY_LOGIN with right NONE gives false, so the bottom bar stays visible with only the
   * one-key entry.
   */
  private boolean isHideAllBottomTap() {
    return (params.leftType == LoginPageType.NONE && params.rightType == LoginPageType.NONE) ||
        params.leftType == LoginPageType.NONE_FOR_BIND_LOGIN || params.rightType
        == LoginPageType.NONE_FOR_BIND_LOGIN;
  }

  /**
   * Bind mode is on when either side is NONE_FOR_BIND_LOGIN. In this mode the login sends a TapTap
   * link request and the agreement check is skipped.
   */
  private boolean isBindLoginMode() {
    return params.leftType == LoginPageType.NONE_FOR_BIND_LOGIN || params.rightType
        == LoginPageType.NONE_FOR_BIND_LOGIN;
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.fragment_default_mobile_code_login;
  }

  @Override
  protected void initView(View rootView) {
    iv_close = rootView.findViewById(R.id.iv_close);
    iv_back = rootView.findViewById(R.id.iv_back);
    et_phone = rootView.findViewById(R.id.et_phone);
    et_phone_code = rootView.findViewById(R.id.et_phone_code);
    get_phone_code = rootView.findViewById(R.id.get_phone_code);
    tv_bind_phone_desc = rootView.findViewById(R.id.tv_bind_phone_desc);
    agreement_layout = rootView.findViewById(R.id.agreement_layout);
    login = rootView.findViewById(R.id.login);
    loginHelper = rootView.findViewById(R.id.login_helper);
    // The login button's top margin changes only when its layout params support margins. If they
    // don't, the margin and the loginHelper visibility are both left unchanged.
    ViewGroup.LayoutParams params = login.getLayoutParams();
    ViewGroup.MarginLayoutParams marginLayoutParams = null;
    if (params != null && params instanceof ViewGroup.MarginLayoutParams) {
      marginLayoutParams = (ViewGroup.MarginLayoutParams) params;
    }
    MyLog.w("initView isBindLoginMode: " + isBindLoginMode());
    // Bind mode uses the dp54 top margin, shows the bind description and hides the agreement row,
    // because this mode does not ask for consent.
    if (isBindLoginMode()) {
      if (marginLayoutParams != null) {
        marginLayoutParams.topMargin = (int) ResourceUtils.getDimenId(getContext(),
            com.sollatro.common.R.dimen.dp54);
        loginHelper.setVisibility(View.VISIBLE);
      }
      tv_bind_phone_desc.setVisibility(View.VISIBLE);
      agreement_layout.setVisibility(View.GONE);
    } else {
      if (marginLayoutParams != null){
        marginLayoutParams.topMargin = (int) ResourceUtils.getDimenId(getContext(),com.sollatro.common.R.dimen.dp12);
        loginHelper.setVisibility(View.GONE);
      }
      tv_bind_phone_desc.setVisibility(View.GONE);
      agreement_layout.setVisibility(View.VISIBLE);
    }
    // Setting the layout params again is what makes the changed margin take effect.
    if (marginLayoutParams!= null){
      login.setLayoutParams(marginLayoutParams);
    }
    third_party_login = rootView.findViewById(R.id.third_party_login);

    taptap_login = rootView.findViewById(R.id.taptap_login);
    one_login = rootView.findViewById(R.id.one_login);

    // INVISIBLE rather than GONE keeps the back button's space in the layout when there is no
    // previous page.
    iv_back.setVisibility(this.params.preType != LoginPageType.NONE ? View.VISIBLE : View.INVISIBLE);
    one_login.setVisibility(
            this.params.leftType == LoginPageType.ONEKEY_LOGIN ? View.VISIBLE : View.GONE);
    taptap_login.setVisibility(
            this.params.rightType == LoginPageType.TAPTAP_LOGIN ? View.VISIBLE
                    : View.GONE);
    // The whole bottom bar is hidden in bind mode or when neither side has an entry; otherwise the
    // one-key and TapTap entries show by their own types.
    third_party_login.setVisibility(isHideAllBottomTap() ? View.GONE : View.VISIBLE);
    iv_privacy_agreement_select = rootView.findViewById(R.id.iv_privacy_agreement_select);
    tv_privacy_agreement = rootView.findViewById(R.id.tv_privacy_agreement);
    is_privacy_agreement_select = false;
    iv_privacy_agreement_select.setBackgroundResource(R.drawable.disagree);
    // Widens the checkbox's touch area by 8dp on top of its drawn size.
    CommonUtil.extendTouchArea(iv_privacy_agreement_select,
        DisplayUtils.dp2px(getActivity(), 8.0F));
    et_phone.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // While the code button is not clickable, its colour is left alone, so the state that
        // reqSmsCode gives it (it receives this view) is not overwritten.
        if (!get_phone_code.isClickable()) {
          return;
        }
        // Exactly 11 characters gives the active colour; any other length, such as 10 or 12, gives
        // the disabled colour.
        if (s.length() == 11 && get_phone_code != null) {
          get_phone_code.setTextColor(
              ResourceUtils.getColor(getActivity(), com.sollatro.common.R.color.c_cc000000));
        } else {
          get_phone_code.setTextColor(
              ResourceUtils.getColor(getActivity(), com.sollatro.res.R.color.disable_text));
        }

      }
    });

    iv_close.setOnClickListener(this);
    iv_back.setOnClickListener(this);
    login.setOnClickListener(this);
    one_login.setOnClickListener(this);
    taptap_login.setOnClickListener(this);
    get_phone_code.setOnClickListener(this);
    iv_privacy_agreement_select.setOnClickListener(this);

    // Each clickable label is found in the agreement text with indexOf, and its span covers
    // [start, start + label length). For example, a label at index 5 with length 4 covers 5 to 9.
    String agreement = tv_privacy_agreement.getText().toString().trim();
    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(agreement);
    ClickableSpan client_btn =
        new ClickableSpan() {
          public void onClick(View view) {
            goPrivacyAgreementFragment("passport_user_agreement");
          }

          @Override
          public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false); //将超链接的下划线设为false
          }
        };

    ClickableSpan privacy_btn =
        new ClickableSpan() {
          public void onClick(View view) {
            goPrivacyAgreementFragment("passport_privacy_agreement");
          }

          @Override
          public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false); //将超链接的下划线设为false
          }
        };


    ClickableSpan child_btn =
        new ClickableSpan() {
          public void onClick(View view) {
            goPrivacyAgreementFragment("child_privacy_agreement");
          }

          @Override
          public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            //超链接下不带下划线
            ds.setUnderlineText(false); //将超链接的下划线设为false
          }
        };


    String userKey = ResourceUtils.getString(getActivity(), R.string.user_agreement);
    String privacyKey = ResourceUtils.getString(getActivity(), R.string.privacy_policy);
    String childKey = ResourceUtils.getString(getActivity(), R.string.child_policy);

    // The user and privacy labels are expected in the agreement text. Only the child label is
    // checked for absence before a span is set.
    int userPotion = agreement.indexOf(userKey);
    int userPotionEnd = userPotion + userKey.length();

    int privacyPotion = agreement.indexOf(privacyKey);
    int privacyPotionEnd = privacyPotion + privacyKey.length();

    int childPotion = agreement.indexOf(childKey);
    int childPotionEnd = childPotion + childKey.length();


    spannableStringBuilder.setSpan(client_btn, userPotion, userPotionEnd,
        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    spannableStringBuilder.setSpan(privacy_btn, privacyPotion, privacyPotionEnd,
        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    ForegroundColorSpan client_color =
        new ForegroundColorSpan(ResourceUtils.getColor(getActivity(), com.sollatro.common.R.color.c_6a6a6a));
    ForegroundColorSpan privacy_color =
        new ForegroundColorSpan(ResourceUtils.getColor(getActivity(), com.sollatro.common.R.color.c_6a6a6a));
    spannableStringBuilder.setSpan(client_color, userPotion, userPotionEnd,
        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    spannableStringBuilder.setSpan(privacy_color, privacyPotion, privacyPotionEnd,
        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

    // The child-policy label is optional: when indexOf returns -1, no child link or colour is
    // added.
    if (childPotion >= 0) {
      spannableStringBuilder.setSpan(child_btn, childPotion, childPotionEnd,
          Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
      ForegroundColorSpan child_color =
          new ForegroundColorSpan(ResourceUtils.getColor(getActivity(), com.sollatro.common.R.color.c_6a6a6a));
      spannableStringBuilder.setSpan(child_color, childPotion, childPotionEnd,
          Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    }

    tv_privacy_agreement.setText(spannableStringBuilder);
    tv_privacy_agreement.setGravity(Gravity.CENTER);
    tv_privacy_agreement.setHighlightColor(
        ResourceUtils.getColor(getActivity(), com.sollatro.common.R.color.c_0000000));
    // A ClickableSpan only receives taps when the TextView uses a LinkMovementMethod.
    tv_privacy_agreement.setMovementMethod(LinkMovementMethod.getInstance());

    addCodeListener();

  }

  @Override
  protected void initData() {

  }

  /**
   * Attaches the Done-key handler to the code field. Done closes the keyboard on the game
   * activity, then runs the same login path as the login button. Returning true consumes the
   * action; other actions return false and get default handling.
   */
  public void addCodeListener() {
    if (et_phone_code == null) {
      return;
    }
    et_phone_code.setOnEditorActionListener(new TextView.OnEditorActionListener() {

      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          KeybordUtils.closeKeyboard(
              SDKActivityManager.getInstance().getGameActivity());
          handleLoginLink(isBindLoginMode());
          return true;
        }
        return false;
      }
    });
  }

  /**
   * @param action 根据action 跳转不同的协议
   */
  public void goPrivacyAgreementFragment(String action) {

    // The action key goes both into the arguments bundle and as a separate parameter for picking
    // the agreement page.
    Bundle args = new Bundle();
    args.putString("action", action);

    FragmentCommonUtils.getInstance()
        .goAgreementWebFragment(getActivity(),
            args, action);


  }

  /**
   * Filled by setTaptapParams and read only when handleLoginLink runs with isHandleLink true. In
   * bind mode they must be set before the user logs in, or null values go into the link request.
   */
  String taptapToken, taptapSecret;

  public void setTaptapParams(String token, String secret) {
    taptapSecret = secret;
    taptapToken = token;
  }

  /**
   * Checks in this order: phone not empty, phone legal, code not empty, code exactly 6 characters,
   * then the agreement outside bind mode. The first failure shows its toast and stops. For
   * example, a valid phone with code "12345" shows illegal_phone_code and sends no request.
   */
  public void handleLoginLink(boolean isHandleLink) {
    MyLog.w("handleLoginLink isHandleLink: " + isHandleLink);
    String phone = et_phone.getText().toString().trim();
    String code = et_phone_code.getText().toString().trim();
    if (TextUtils.isEmpty(phone)) {
      TipUtils.showToast(mContext, R.string.please_input_phone);
      return;
    }
    if (!CommonUtil.isPhoneLegal(phone)) {
      TipUtils.showToast(mContext, R.string.illegal_phone);
      return;
    }
    if (TextUtils.isEmpty(code)) {
      TipUtils.showToast(mContext, R.string.please_input_phone_code);
      return;
    }
    if (code.length() != 6) {
      TipUtils.showToast(mContext, R.string.illegal_phone_code);
      return;
    }
    if (!isBindLoginMode()) {

      if (!is_privacy_agreement_select) {
        TipUtils.showToast(mContext, R.string.please_read__agree_agreement);
        return;
      }
    }

    // The progress view opens before the request and closes in both the success and the fail
    // callback.
    tipUtil.showProcessView(mContext);
    LoginReq.LinkReq linkReq = null;
    // Only when linking: builds a "taptap" link request with an empty openID and user name, plus
    // the stored token and secret.
    if (isHandleLink) {
      linkReq = new LoginReq.LinkReq();
      linkReq.setType("taptap");
      linkReq.setOpenID("");
      linkReq.setToken(taptapToken);
      linkReq.setUserName("");
      linkReq.setSecret(taptapSecret);
    }
    // Both callbacks only close the progress view; this fragment does nothing else with the login
    // result.
    LoginManager.getInstance().loginWithLink("mobile", phone,
        code, "", linkReq, new FCallBack<LoginEntity>() {
          @Override
          public void onSuccess(ResponseMod<LoginEntity> res) {
            tipUtil.dismissProcessView(getActivity());
          }

          @Override
          public void onFail(ResponseMod<LoginEntity> res) {
            tipUtil.dismissProcessView(getActivity());

          }
        });
  }


  @Override
  public void onClick(View view) {
    int id = view.getId();
    if (id == R.id.iv_close) {
        // Debounced; tells LoginManager the close button was pressed before the fragment finishes.
        if (!ButtonUtils.isFastDoubleClick(iv_close)) {
          LoginManager.getInstance().onLoginCloseBtnClick();
          finish();
        }

    } else if (id == R.id.iv_back) {
          // Not debounced. After going back, if the previous page was one-key login, the default
          // login opens; its flag is true when a last logged-in user exists.
          onBackPressed();
          if (params.preType == LoginPageType.ONEKEY_LOGIN){
            FragmentCommonUtils.getInstance().goDefaultLogin(requireActivity(),
                    DataManager.getInstance().getLastLoginedUser(SDKActivityManager.getInstance().getGameActivity())!=null);
          }
    } else if (id == R.id.login) {
        // Debounced, then logs in with a TapTap link only in bind mode.
        if (!ButtonUtils.isFastDoubleClick(login)) {
          handleLoginLink(isBindLoginMode());
        }

    //一键登录
    } else if (id == R.id.one_login) {
        if (!ButtonUtils.isFastDoubleClick(one_login)) {

          // The progress view is closed here only if init fails. On success, one-key login starts
          // with params whose previous page is MOBILE_LOGIN and whose sides are both NONE.
          tipUtil.showProcessView(getActivity());

          // 一键登录预初始化
          AliOneKeyLoginHelp.getInstance().init(new ISDKOneLoginCallback() {
            @Override
            public void initSuccess() {
              AliOneKeyLoginHelp.getInstance()
                  .login(getActivity(),LoginPageType.Params.create(LoginPageType.MOBILE_LOGIN,
                      LoginPageType.NONE, LoginPageType.NONE));
            }

            @Override
            public void initFailed(int code, String msg) {
              tipUtil.dismissProcessView(getActivity());
              MyLog.d("一键登录 ： "+msg);
              TipUtils.showFailUi(getActivity(), code);

            }
          });

        }

    } else if (id == R.id.taptap_login) {
        if (!ButtonUtils.isFastDoubleClick(taptap_login)) {
          // TapTap login always needs the agreement, even in bind mode, unlike the SMS login.
          if(!is_privacy_agreement_select){
            TipUtils.showToast(mContext, R.string.please_detail_read_agreement);
            return;
          }
          tapLogin();
        }

    } else if (id == R.id.iv_privacy_agreement_select) {
        // Switches the flag and the checkbox image together so they stay in step.
        if (!is_privacy_agreement_select) {
          iv_privacy_agreement_select.setBackgroundResource(com.sollatro.res.R.drawable.agree);
          is_privacy_agreement_select = true;
          MyLog.w( "用户勾选了 用户协议和隐私政策");
        } else {
          iv_privacy_agreement_select.setBackgroundResource(R.drawable.disagree);
          is_privacy_agreement_select = false;
          MyLog.w("用户没勾选了 用户协议和隐私政策");
        }
    } else if (id == R.id.get_phone_code) {
        // The ticket is cleared on every tap, before the debounce check, so even taps that the
        // debounce blocks clear it.
        UserManager.getInstance().clearTicket();
        if (!ButtonUtils.isFastDoubleClick(get_phone_code)) {
          String phone = "";
            try {
              phone = et_phone.getText().toString().trim();
              // Any phone not exactly 11 characters returns here with no toast.
              if (phone.length() != 11) return;
              if (TextUtils.isEmpty(phone)) {
                TipUtils.showToast(mContext, R.string.please_input_phone);
                return;
              }
              if (!CommonUtil.isPhoneLegal(phone)) {
                TipUtils.showToast(mContext, R.string.illegal_phone);
                return;
              }
              if (!isBindLoginMode()) {
                if (!is_privacy_agreement_select) {
                  TipUtils.showToast(mContext, R.string.please_detail_read_agreement);
                  return;
                }
              }

              // When captcha is enabled, the SMS code is requested only after the captcha
              // succeeds. The phone is read again then, because the field may have changed during
              // the captcha.
              if (OSdkConfigManager.getInstance().getAppConfig().getCaptcha().isEnable()) {

                FragmentCommonUtils.getInstance().goCodeWebviewActivity(getActivity(),
                  new ISDKTencentCodeCallback() {
                    @Override
                    public void onSuccess() {
                      String phone = et_phone.getText().toString().trim();
                      if (TextUtils.isEmpty(phone)) {
                        TipUtils.showToast(mContext, R.string.please_input_phone);
                        return;
                      }
                      LoginManager.getInstance().reqSmsCode(getActivity(), phone,
                          et_phone_code,
                          get_phone_code, "0");
                    }
                  });

            } else {

              LoginManager.getInstance().reqSmsCode(getActivity(), phone, et_phone_code,
                  get_phone_code, "0");
            }


            } catch (Exception e) {
              // Any exception while checking or reading the config falls back to a direct SMS
              // request, using the phone as read so far; this is empty if reading the field threw.
              e.printStackTrace();
              LoginManager.getInstance()
                .reqSmsCode(getActivity(), phone, et_phone_code, get_phone_code,
                  "0");
            }
        }
    }

  }


}
