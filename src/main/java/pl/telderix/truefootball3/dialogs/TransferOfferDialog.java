/*
 * Presents one transfer offer and lets the user answer it, using one shared layout. initViews
 * switches on the offer type, and each branch hides or shows the contract, price and salary rows,
 * relabels the buttons and wires their actions. BUY offers from the user's own team open the
 * negotiation view, other BUY offers open the buy view, and LOAN and CONTRACT offers have their
 * own views. Every answer changes the transfer state held by the application's UserData and then
 * dismisses the dialog. In the buy view, the price picker calls back into onValueChanged, which
 * switches the yes button between accepting and negotiating.
 */
package pl.telderix.truefootball3.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.enums.TransferOfferType;
import pl.telderix.truefootball3.helpers.MoneyHelper;
import pl.telderix.truefootball3.objects.Time;
import pl.telderix.truefootball3.objects.TransferOffer;
import pl.telderix.truefootball3.objects.UserData;
import pl.telderix.truefootball3.views.ValuePicker;

public class TransferOfferDialog extends Dialog implements IPickerDialog
{
    TransferOffer offer;
    float modifier;
    String currency;
    /**
     * Changed only by onValueChanged; it decides which transfer call the buy view's yes button
     * makes.
     */
    boolean negotiation = false;
    Button no;
    Button yes;
    UserData ud;
    TextView player;
    TextView title;
    TextView agentWillBePaid;
    LinearLayout contractUntilLL;
    LinearLayout offeredValueLL;
    LinearLayout offeredSalaryLL;
    /**
     * Kept so that repeated taps on the player's name do not stack several player info dialogs.
     */
    PlayerInfoDialog pid;
    SharedPreferences sp;

    public TransferOfferDialog(Context context, TransferOffer _offer)
    {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_transfer_offer);

        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN, 
            WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The modifier and currency name only scale and label displayed amounts; they default to 1
        // and "EUR".
        sp = getContext().getSharedPreferences("tf3Settings", 0);
        modifier = sp.getFloat("currencyModifier", 1f);
        currency = sp.getString("currencyName", "EUR");

        ud = ((UserData)getContext().getApplicationContext());

        offer = _offer;

        initViews();
    }

    public void initViews()
    {
        no = (Button)findViewById(R.id.no);
        yes = (Button)findViewById(R.id.yes);
        title = (TextView)findViewById(R.id.offerTitle);
        agentWillBePaid = (TextView)findViewById(R.id.agentWillBePaid);

        contractUntilLL = (LinearLayout)findViewById(R.id.contractUntilLL);
        offeredValueLL = (LinearLayout)findViewById(R.id.offeredPriceLL);
        offeredSalaryLL = (LinearLayout)findViewById(R.id.offeredSalaryLL);

        player = (TextView)findViewById(R.id.player);
        player.setText(offer.getPlayer().getName());
        player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // A new info dialog is created only when none exists yet or the previous one has
                // closed.
                if(pid == null || !pid.isShowing())
                {
                    pid = new PlayerInfoDialog(getContext(), null, -1, offer.getPlayer());
                    pid.show();
                }
            }
        });

        switch(offer.getType())
        {
            case BUY:
                // Teams are compared by reference, so this branch needs the offer to hold the same
                // team object as the user's chosen team.
                if(offer.getTeam() == ud.getChosenTeam())
                {
                    initNegotiationView();
                }
                else
                {
                    initBuyView();
                }
                break;
            case LOAN:
                initLoanView();
                break;
            case CONTRACT:
                initContractView();
                break;
        }
    }

    private void initLoanView()
    {
        contractUntilLL.setVisibility(View.GONE);
        offeredValueLL.setVisibility(View.GONE);
        offeredSalaryLL.setVisibility(View.GONE);

        no.setText(R.string.reject);
        yes.setText(R.string.accept);

        title.setText(String.format(getContext().getString(R.string.loanOfferTitle), offer.getTeam().getName(), ud.getTime().getContractEndDate(offer.getContractEnd())));

        agentWillBePaid.setVisibility(View.GONE);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The offer is first removed from the pending list, and then the loan is agreed
                // for the user's team using the game time and inbox.
                ud.getTransfers().getOffers().remove(offer);
                ud.getTransfers().agreeToLoanOutPlayer(ud.getChosenTeam(), offer, ud.getTime(), ud.getInbox());
                dismiss();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                ud.getTransfers().rejectOffer(offer);
                dismiss();
            }
        });
    }

    private void initContractView()
    {
        contractUntilLL.setVisibility(View.VISIBLE);
        offeredValueLL.setVisibility(View.GONE);
        offeredSalaryLL.setVisibility(View.VISIBLE);

        no.setText(R.string.cancel);
        yes.setText(R.string.makeOffer);

        title.setText(String.format(getContext().getString(R.string.contractOfferTitle), offer.getPlayer().getName()));

        final ValuePicker salaryVP = (ValuePicker)findViewById(R.id.salaryOffer);
        // The salary picker starts at the salary already in the offer.
        salaryVP.initValuePicker(offer.getPlayerSalary(), sp, true);

        final ValuePicker contractEndVP = (ValuePicker)findViewById(R.id.contractEndOffer);
        // The contract-end picker starts at the offer's current contract end.
        contractEndVP.initContractPicker(ud.getTime(), offer.getPlayer(), false, offer.getContractEnd(), false);

        agentWillBePaid.setVisibility(View.VISIBLE);
        // The agent's fee is scaled by the modifier for display only; the new offer copies the
        // unscaled fee.
        agentWillBePaid.setText(String.format(getContext().getString(R.string.agentWillBePaid), MoneyHelper.format((long)(offer.getAgentsFee()*modifier), currency)));

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The original offer is replaced by a new CONTRACT offer from the user's team. It
                // keeps the player and value, and carries the picked salary and the picked end
                // date, which is turned from the picker's date string into a game contract-end id.
                ud.getTransfers().getOffers().remove(offer);
                TransferOffer newTransferOffer = new TransferOffer((byte) 3,
                        ud.getChosenTeam(),
                        offer.getPlayer(),
                        offer.getPlayerValue(),
                        salaryVP.getLongValue(),
                        ud.getTime().getContractEndDateId(Time.getCalendar(contractEndVP.getStringValue())),
                        TransferOfferType.CONTRACT);
                newTransferOffer.setAgentsFee(offer.getAgentsFee());

                ud.getTransfers().makeOfferForPlayer(newTransferOffer);
                dismiss();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Cancelling here still rejects the offer rather than only closing the dialog.
                ud.getTransfers().rejectOffer(offer);
                dismiss();
            }
        });
    }

    private void initBuyView()
    {
        contractUntilLL.setVisibility(View.GONE);
        offeredValueLL.setVisibility(View.VISIBLE);
        offeredSalaryLL.setVisibility(View.GONE);

        no.setText(R.string.rejectOffer);
        yes.setText(R.string.acceptOffer);

        agentWillBePaid.setVisibility(View.GONE);

        title.setText(String.format(getContext().getString(R.string.buyOfferTitle),
                offer.getTeam().getName(),
                MoneyHelper.format((int)(offer.getPlayerValue()*modifier), currency)));

        final ValuePicker offerVP = (ValuePicker)findViewById(R.id.offer);
        offerVP.initValuePicker(offer.getPlayerValue(), sp, true);
        // Registers this dialog so that every picker change reaches onValueChanged.
        offerVP.addPickerDialog(this);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The picked price is written into the offer before either branch, so both
                // negotiating and accepting use the user's figure.
                offer.setPlayerValue(offerVP.getLongValue());
                if(negotiation)
                {
                    ud.getTransfers().negotiateBuyOffer(offer);
                }
                else
                {
                    ud.getTransfers().userAcceptOffer(offer);
                }
                dismiss();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                ud.getTransfers().rejectOffer(offer);
                dismiss();
            }
        });
    }

    private void initNegotiationView()
    {
        contractUntilLL.setVisibility(View.GONE);
        offeredValueLL.setVisibility(View.GONE);
        offeredSalaryLL.setVisibility(View.GONE);

        no.setText(R.string.rejectOffer);
        yes.setText(R.string.acceptOffer);

        agentWillBePaid.setVisibility(View.GONE);

        title.setText(String.format(getContext().getString(R.string.negotiationTitle),
                offer.getPlayer().getTeam().getName(),
                MoneyHelper.format((long)(offer.getPlayerValue()*modifier), currency)));

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Accepting a negotiation submits a fresh BUY offer from the user's team at the
                // offer's value, with the player's current monthly salary taken at modifier 1.0.
                // The negotiation entry is then removed.
                ud.getTransfers().makeOfferForPlayer(new TransferOffer((byte) -1,
                        ud.getChosenTeam(),
                        offer.getPlayer(),
                        offer.getPlayerValue(),
                        offer.getPlayer().getCurrentContract().getMonthSalary(1.0),
                        -1,
                        TransferOfferType.BUY));
                ud.getTransfers().getNegotiatingOffers().remove(offer);
                dismiss();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Rejecting a negotiation only drops it from the negotiating list; rejectOffer is
                // not called.
                ud.getTransfers().getNegotiatingOffers().remove(offer);
                dismiss();
            }
        });
    }

    // Asking for more than the offered value turns acceptance into a negotiation
    @Override
    public void onValueChanged(long value)
    {
        // The comparison is strict. E.g. with an offer of 5,000,000, picking 6,000,000 switches to
        // negotiation, while picking 5,000,000 or less returns to plain acceptance.
        if(offer.getPlayerValue() < value)
        {
            yes.setText(R.string.negotiateOffer);
            negotiation = true;
        }
        else
        {
            yes.setText(R.string.acceptOffer);
            negotiation = false;
        }
    }
}
