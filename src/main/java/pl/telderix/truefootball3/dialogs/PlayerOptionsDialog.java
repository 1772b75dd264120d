/*
 * Shows a menu of actions for one player and picks which buttons appear from the player's state in
 * the shared UserData: owned or on loan, on the transfer list, with or without a contract, with
 * pending offers, or already due to join. Most buttons close this menu and open a follow-up dialog
 * for the same player. Penalize and reward also refresh the calling PlayerInfoDialog's character
 * and morale once their dialog closes. Release and moving to the youth set change UserData
 * directly, drop the player's row from the optional SquadAdapter and close both this menu and the
 * PlayerInfoDialog. Moving to the youth set places the player in a youth team chosen by age and
 * the team's age limit.
 */
package pl.telderix.truefootball3.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.adapters.SquadAdapter;
import pl.telderix.truefootball3.helpers.MoneyHelper;
import pl.telderix.truefootball3.objects.ContractWithPlayer;
import pl.telderix.truefootball3.objects.Player;
import pl.telderix.truefootball3.objects.PlayerExtended;
import pl.telderix.truefootball3.objects.UserData;
import pl.telderix.truefootball3.objects.Youth;
import pl.telderix.truefootball3.objects.YouthPlayer;
import pl.telderix.truefootball3.objects.YouthTeam;

public class PlayerOptionsDialog extends Dialog {
    public PlayerOptionsDialog(final PlayerInfoDialog pid, final Context context, final SquadAdapter squadAdapter, final int position,
                               final Player player, boolean owned) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_player_options);

        // The application object is cast to UserData, which holds the transfers, youth teams, club
        // staff and game time that every action below reads or changes.
        final UserData ud = (UserData) context.getApplicationContext();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A ColorDrawable of 0 is fully transparent, so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        LinearLayout ownedLL = (LinearLayout) findViewById(R.id.ownedPlayerLL);
        LinearLayout notOwnedLL = (LinearLayout) findViewById(R.id.notOwnedPlayerLL);

        // A player on loan gets the owned panel even when owned is false.
        boolean loaned = false;

        if (ud.getTransfers().isOnLoan(player)) {
            loaned = true;
        }

        if (owned || loaned) {
            ownedLL.setVisibility(View.VISIBLE);
            notOwnedLL.setVisibility(View.GONE);
        } else {
            ownedLL.setVisibility(View.GONE);
            notOwnedLL.setVisibility(View.VISIBLE);
        }

        Button buy = (Button) findViewById(R.id.buy);
        Button loan = (Button) findViewById(R.id.loan);
        Button offerContract = (Button) findViewById(R.id.offerContract);
        Button scoutReport = (Button) findViewById(R.id.scoutReport);
        Button renewContract = (Button) findViewById(R.id.renewContract);
        Button penalize = (Button) findViewById(R.id.penalize);
        Button reward = (Button) findViewById(R.id.reward);
        Button release = (Button) findViewById(R.id.release);
        Button toTransferList = (Button) findViewById(R.id.toTransferList);
        Button undoTransferList = (Button) findViewById(R.id.undoTransferList);
        Button removeFromFirstTeam = (Button) findViewById(R.id.removeFromFirstTeam);

        // The loan checks below can hide this button again, and because they run later they take
        // precedence.
        if(!canBeMovedToYouth(player, ud.getYouth())) {
            removeFromFirstTeam.setVisibility(View.GONE);
        }  else {
            removeFromFirstTeam.setVisibility((View.VISIBLE));
        }

        if (ud.getTransfers().getTransferList().contains(player)) {
            toTransferList.setVisibility(View.GONE);
            undoTransferList.setVisibility(View.VISIBLE);
        } else {
            toTransferList.setVisibility(View.VISIBLE);
            undoTransferList.setVisibility(View.GONE);
        }

        if (ud.getTransfers().isOnLoan(player)) {
            release.setVisibility(View.GONE);
            removeFromFirstTeam.setVisibility((View.GONE));
        }

        // Without a current contract the player can only be offered a contract; with one, the
        // player must be bought or loaned from their club.
        if (player.getCurrentContract() == null) {
            buy.setVisibility(View.GONE);
            loan.setVisibility(View.GONE);
            offerContract.setVisibility(View.VISIBLE);
        } else {
            buy.setVisibility(View.VISIBLE);
            loan.setVisibility(View.VISIBLE);
            offerContract.setVisibility(View.GONE);
        }

        // Pending offers hide all three acquisition buttons, overriding the contract-based choice
        // just above.
        if (ud.getTransfers().areOffers(player)) {
            buy.setVisibility(View.GONE);
            loan.setVisibility(View.GONE);
            offerContract.setVisibility(View.GONE);
        }

        // Matches by reference, not equals; a player already due to join through a future transfer
        // cannot be approached again.
        for (ContractWithPlayer cwp : ud.getTransfers().getFuturePlayersIn()) {
            if (cwp.getPlayer() == player) {
                buy.setVisibility(View.GONE);
                loan.setVisibility(View.GONE);
                offerContract.setVisibility(View.GONE);
            }
        }

        // Runs last, so a loaned player never shows renew, release, transfer-list or youth
        // actions, whatever the earlier blocks set.
        if (loaned) {
            renewContract.setVisibility(View.GONE);
            release.setVisibility(View.GONE);
            toTransferList.setVisibility(View.GONE);
            undoTransferList.setVisibility(View.GONE);
            removeFromFirstTeam.setVisibility(View.GONE);
        }

        // Each follow-up dialog is built before this menu is dismissed and then shown, so this
        // menu does not stay open beneath it.
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuyOfferDialog mod = new BuyOfferDialog(context, player);
                dismiss();
                mod.show();
            }
        });

        loan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoanOfferDialog lod = new LoanOfferDialog(context, player);
                dismiss();
                lod.show();
            }
        });

        offerContract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OfferContractDialog ocd = new OfferContractDialog(context, player);
                dismiss();
                ocd.show();
            }
        });

        scoutReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A scout report needs at least one free scout; otherwise a plain alert explains
                // why, and its OK button only cancels the alert, leaving this menu open.
                if (ud.getClubStaff().getScouting().getFreeScouts().size() > 0) {
                    ScoutReportDialog srd = new ScoutReportDialog(context, player);
                    dismiss();
                    srd.show();
                } else {
                    final Dialog dialog = new Dialog(getContext());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_alert);
                    TextView content = (TextView) dialog.findViewById(R.id.content);
                    content.setText(R.string.youDontHaveFreeScouts);
                    Button ok = (Button) dialog.findViewById(R.id.ok);
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                }
            }
        });

        renewContract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RenewContractDialog rcd = new RenewContractDialog(context, player);
                dismiss();
                rcd.show();
            }
        });

        penalize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player must be a PlayerExtended here, as the cast requires.
                PenalizePlayerDialog ppd = new PenalizePlayerDialog(context, (PlayerExtended) player);
                dismiss();
                ppd.show();
                // The listener is added after show and runs when the penalty dialog closes, so pid
                // must be non-null to refresh the temperament display and morale.
                ppd.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        pid.showCharacter(player.getTemperament());
                        pid.updateMorale();
                    }
                });
            }
        });

        reward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RewardPlayerDialog rpd = new RewardPlayerDialog(context, (PlayerExtended) player);
                dismiss();
                rpd.show();
                rpd.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        pid.showCharacter(player.getTemperament());
                        pid.updateMorale();
                    }
                });
            }
        });

        // Currency settings are read once when the menu is built, defaulting to a modifier of 1.0
        // and "EUR"; only the release confirmation uses them.
        SharedPreferences sp = getContext().getSharedPreferences("tf3Settings", 0);
        final float modifier = sp.getFloat("currencyModifier", 1.0F);
        final String currency = sp.getString("currencyName", "EUR");

        release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(getContext());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_are_you_sure);
                TextView content = (TextView) dialog.findViewById(R.id.content);
                // The quoted cost is three times getMonthSalary(modifier), so if that returns
                // 10,000 the text shows 30,000 in the chosen currency; the player must have a
                // current contract when release is clicked.
                content.setText(String.format(getContext().getResources().getString(R.string.areYouSureYouWantToTerminateContract),
                        MoneyHelper.format(player.getCurrentContract().getMonthSalary(modifier) * 3, currency)));
                Button yes = (Button) dialog.findViewById(R.id.yes);
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ud.getTransfers().releasePlayer(player, ud);
                        // A null adapter means there is no squad list to update, so only the
                        // dialogs are closed.
                        if (squadAdapter != null) {
                            squadAdapter.removePlayer(position);
                            squadAdapter.notifyDataSetChanged();
                        }
                        // Closes the player info dialog, the confirmation and this menu, because
                        // the released player's screens no longer apply.
                        pid.dismiss();
                        dialog.dismiss();
                        dismiss();
                    }
                });
                Button no = (Button) dialog.findViewById(R.id.no);
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                dialog.show();
            }
        });

        toTransferList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is shown only when the player was not on the list as this menu was
                // built, so one click adds the player once.
                ud.getTransfers().getTransferList().add(player);
                dismiss();
            }
        });

        undoTransferList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ud.getTransfers().getTransferList().remove(player);
                dismiss();
            }
        });

        removeFromFirstTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the player out of their team's list and clears their transfer listing and
                // offers before creating a youth copy.
                player.getTeam().getPlayers().remove(player);
                player.setSelection((byte) -1);
                if (ud.getTransfers().getTransferList().contains(player)) {
                    ud.getTransfers().getTransferList().remove(player);
                }
                ud.getTransfers().removeOffers(player);
                // The button is shown only when canBeMovedToYouth found a team for this age, so yt
                // is expected to be non-null here.
                YouthTeam yt = getYouthTeam(ud.getYouth(), player.getAge());
                YouthPlayer yp = new YouthPlayer();
                yp.setNationality(player.getNationality());
                yp.setName(player.getName());
                yp.setAge(player.getAge());
                yp.setPosition(player.getFirstPosition());
                yp.setSkill(player.getSkill());
                // Potential is narrowed to a byte for the youth record.
                yp.setPotential((byte) player.getPotential());
                yp.setCurrentContract(null);
                yp.setYouthTeam(yt);
                // The new youth player has no contract and is linked to its team in both
                // directions: yp points to yt and yt's list holds yp.
                yt.getYouthPlayers().add(yp);
                if (squadAdapter != null) {
                    squadAdapter.removePlayer(position);
                    squadAdapter.notifyDataSetChanged();
                }
                pid.dismiss();
                dismiss();
            }
        });
    }

    /**
     * Pairs ages with limits: 20–21 with 21, 18–19 with 19, 16–17 with 17, and 15 with 15. Returns
     * the first matching team in list order, or null when there is none or the age is outside
     * 15–21. For example, age 18 returns the first team with limit 19, and age 14 or 22 returns
     * null.
     */
    private YouthTeam getYouthTeam(Youth youth, int age) {
        YouthTeam underAgeTeam = null;

        for (YouthTeam team : youth.getYouthTeams()) {
            if (((age == 21 || age == 20) && team.getAgeLimit() == 21)
                    || ((age == 19 || age == 18) && team.getAgeLimit() == 19)
                    || ((age == 17 || age == 16) && team.getAgeLimit() == 17)
                    || (age == 15 && team.getAgeLimit() == 15)) {
                underAgeTeam = team;
                break;
            }
        }

        return underAgeTeam;
    }

    /**
     * True only for ages 15–21 that have a matching youth team; for example, a 16-year-old needs a
     * team with limit 17.
     */
    private boolean canBeMovedToYouth(Player player, Youth youth) {
        return (player.getAge() <= 21 && getYouthTeam(youth, player.getAge()) != null);
    }
}
