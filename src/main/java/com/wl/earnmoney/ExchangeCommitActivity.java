/*
 * Shows one exchange item, passed in by Intent, and collects the account it should be paid into.
 * onCreate reads the item and the exchange type, chooses a prompt text and an account kind from
 * the type, and prefills the account fields from the stored user. On submit, the entered account
 * replaces the matching one of the stored user's QQ, Alipay and phone values. All three values
 * then go to ExchangeBiz.exchange together with the item's num and money.
 */
package com.wl.earnmoney;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.wl.earnmoney.biz.ExchangeBiz;
import com.wl.earnmoney.type.User;
import com.wl.earnmoney.util.ActionBarHelper;
import com.wl.earnmoney.util.SysApplication;
import com.wl.earnmoney.widget.ExchangeItemAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 提交兑换信息的页面
 */
public class ExchangeCommitActivity extends AbstractActionBarActivity
{
	/**
	 * Intent extra keys: PARAM_TYPE holds the exchange type int and PARAM_EXCHANGE_ITEM a
	 * serialized ExchangeItemAdapter.ExchangeItem. onCreate reads the item's fields directly, so
	 * the item extra must be present.
	 */
	public static final String PARAM_TYPE = "param_type";

	public static final String PARAM_EXCHANGE_ITEM = "param_exchange_item";
	
	private Button btn_exchangeSure;
	private TextView textView_about;
	private TextView textView_info;
	private TextView textview_money;
	private TextView textview_accountType;
	private EditText EditText_accountnum;
	private EditText EditText_accountnumAgain;
	private ExchangeBiz exchangeBiz;
	private int type = 1; // 兑换类型 1:Q币 3:支付宝 4:话费 5:财付通 6:苹果
	
	/**账户类型 1:QQ号码 2:支付宝账号 3:电话号码 4:财付通账号*/
	private int accountType = 1;
	
	private ExchangeItemAdapter.ExchangeItem exchangeItem;
	/**
	 * Maps an Apple item's num to the price text shown for type 6; an item of that type is
	 * expected to carry a num from 1 to 6.
	 */
	private static Map<Integer,String> apples = new HashMap<Integer,String>();
	
	static
	{
		apples.put(1, "3588元");
		apples.put(2, "4488元");
		apples.put(3, "5288元");
		apples.put(4,"14988元");
		apples.put(5, "9288元");
		apples.put(6,"18688元");
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		exchangeItem = (ExchangeItemAdapter.ExchangeItem)getIntent().getSerializableExtra(PARAM_EXCHANGE_ITEM);
		// Without the extra, the type defaults to 1, the Q coin case.
		type = getIntent().getIntExtra(PARAM_TYPE, 1);
		ActionBarHelper bar = new ActionBarHelper(this);
		bar.setTitle("兑换");

		setContentView(R.layout.html_exchange_gifts_dtail);
		SysApplication.getInstance().addActivity(this);
		
		/**标题-兑换奖品名称*/
		textView_about = (TextView) findViewById(R.id.textView_about);
		/**兑换后提示*/
		textView_info = (TextView) findViewById(R.id.textView_info);
		/**兑换奖品价值*/
		textview_money = (TextView) findViewById(R.id.textview_money);
		textview_accountType = (TextView) findViewById(R.id.textview_accountType);
		/**账户号码*/
		EditText_accountnum = (EditText) findViewById(R.id.EditText_accountnum);
		/**再次输入账户号码*/
		EditText_accountnumAgain = (EditText) findViewById(R.id.EditText_accountnumAgain);
		/**确定提交*/
		btn_exchangeSure = (Button)findViewById(R.id.btn_exchangeSure);
		
		textView_about.setText(exchangeItem.name);
		
		// The money value is shown with 万 appended, so money 5 shows as 5万.
		textview_money.setText(exchangeItem.money+"万");
		
		exchangeBiz = new ExchangeBiz(this);
		
		User user = app.getStoredUser();
		
		// Each type sets the prompt, the label and accountType. Types 1 and 2 ask for a QQ number,
		// 3 for Alipay, 4 and 6 for a phone number, and 5 for a Tenpay account, which is prefilled
		// from the stored QQ value. A type outside 1 to 6 matches no case and leaves accountType
		// at 1, with the layout's texts and empty account fields.
		switch(type)
		{
			case 1://Q币
				textView_info.setText("腾讯Q币##个,兑换后帮您代充，请填写QQ号码,一个工作日到帐".replace("##", exchangeItem.num+""));
				textview_accountType.setText("请输入QQ号码:");
				accountType = 1;
				EditText_accountnum.setText(user.getQq());
				EditText_accountnumAgain.setText(user.getQq());
				break;
			case 2:
				textView_info.setText("##,兑换后帮您代充，请填写QQ号码,一个工作日到帐".replace("##", exchangeItem.name+""));
				textview_accountType.setText("请输入QQ号码:");
				accountType = 1;
				EditText_accountnum.setText(user.getQq());
				EditText_accountnumAgain.setText(user.getQq());
				break;
			case 3://支付宝
				textView_info.setText("直接充值##元到支付宝,请填写支付宝号,一个工作日到帐".replace("##", exchangeItem.num+""));
				textview_accountType.setText("支付宝号:");
				accountType = 2;
				EditText_accountnum.setText(user.getAlipay());
				EditText_accountnumAgain.setText(user.getAlipay());
				break;
			case 4://话费
				textView_info.setText("话费##元,兑换后帮您代充，请填写手机号码,一个工作日到帐".replace("##", exchangeItem.num+""));
				textview_accountType.setText("请输入手机号:");
				accountType = 3;
				EditText_accountnum.setText(user.getPhonenumber());
				EditText_accountnumAgain.setText(user.getPhonenumber());
				break;
			case 5://财付通:
				textView_info.setText("直接充值##元到财付通，请填写财付通号码,一个工作日到帐".replace("##", exchangeItem.num+""));
				textview_accountType.setText("财付通帐号:");
				accountType = 4;
				EditText_accountnum.setText(user.getQq());
				EditText_accountnumAgain.setText(user.getQq());
				break;
			case 6://苹果手机:
				// num is used as a key into apples, so num 2 fills in "4488元".
				textView_info.setText(exchangeItem.name+" 国行原价RMB ##,详细配置请参看苹果官方网站。".replace("##", apples.get(exchangeItem.num)));
				textview_accountType.setText("请输入手机号:");
				accountType = 3;
				EditText_accountnum.setText(user.getPhonenumber());
				EditText_accountnumAgain.setText(user.getPhonenumber());
				break;
		}
		
		/**确定兑换*/
		btn_exchangeSure.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				String accountnum = EditText_accountnum.getText().toString().trim();
				String accountnumAgain = EditText_accountnumAgain.getText().toString().trim();
				if("".equals(accountnum))
				{
					exchangeBiz.tipShort("请输入账户信息");
				}else if(!accountnum.equals(accountnumAgain))
				{
					exchangeBiz.tipShort("两次账户信息不一致");
				}else
				{
					User user = app.getStoredUser();
					String qq = user.getQq();
					String phoneNum = user.getPhonenumber();
					String aliPay = user.getAlipay();
					// A Tenpay account (4) reuses the qq slot, so exchange receives it as qq. For
					// example, type 5 with input 12345 sends qq=12345 with the stored Alipay and
					// phone unchanged.
					if(accountType==1||accountType==4)
					{
						qq=accountnum;
					}else if(accountType==2)
					{
						aliPay = accountnum;
					}else if(accountType==3)
					{
						phoneNum = accountnum;
					}
					// The raw exchange type is passed on; accountType only decided which of the
					// three values was overwritten.
					exchangeBiz.exchange(type, qq, aliPay, phoneNum, exchangeItem.num, exchangeItem.money);
				}
			}
		});
	}
	
}
