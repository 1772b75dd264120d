/*
 * Offers actions for one youth-squad player: releasing them and, for players aged 16 or over,
 * moving them to the first team. Each action first asks for confirmation in a nested dialog.
 * Confirming takes the player out of its youth team, removes the adapter row at the given
 * position, refreshes the list and closes both dialogs. A release also clears the contract. A
 * promotion gives the player a new contract and adds a PlayerExtended wrapping it to the user's
 * chosen team.
 */
package pl.telderix.truefootball3.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.adapters.YouthSquadAdapter;
import pl.telderix.truefootball3.objects.PlayerExtended;
import pl.telderix.truefootball3.objects.UserData;
import pl.telderix.truefootball3.objects.YouthPlayer;
import pl.telderix.truefootball3.objects.YouthTeam;

public class YouthPlayerOptionsDialog extends Dialog {

    /**
     * position must be this player's row in the adapter, because the row is removed by index
     * rather than by object.
     */
    public YouthPlayerOptionsDialog(Context context, final YouthSquadAdapter youthSquadAdapter, final int position, final YouthPlayer youthPlayer)
    {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_youth_player_options);

        final UserData ud = (UserData)context.getApplicationContext();

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button release = (Button)findViewById(R.id.release);
        final Button moveToFirstTeam = (Button)findViewById(R.id.moveToFirstTeam);


        release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(getContext());

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_are_you_sure);

                TextView content = (TextView)dialog.findViewById(R.id.content);
                content.setText(R.string.areYouSure);

                Button yes = (Button)dialog.findViewById(R.id.yes);
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a youth-team link, every youth team is searched and the player
                        // is removed from any team that holds it; otherwise the player is removed
                        // directly from its own team.
                        if(youthPlayer.getYouthTeam() == null)
                        {
                            for(YouthTeam yt : ud.getYouth().getYouthTeams())
                            {
                                if(yt.getYouthPlayers().contains(youthPlayer))
                                {
                                    yt.getYouthPlayers().remove(youthPlayer);
                                }
                            }
                        }
                        else
                        {
                            youthPlayer.getYouthTeam().getYouthPlayers().remove(youthPlayer);
                        }
                        // The contract and team link are cleared only after the player has left
                        // the team lists, since the else branch above needs the link.
                        youthPlayer.setCurrentContract(null);
                        youthPlayer.setYouthTeam(null);

                        youthSquadAdapter.removePlayer(position);
                        youthSquadAdapter.notifyDataSetChanged();

                        dialog.dismiss();
                        dismiss();
                    }
                });

                Button no = (Button)dialog.findViewById(R.id.no);
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Declining cancels only the confirmation, so the options dialog stays
                        // open.
                        dialog.cancel();
                    }
                });

                dialog.show();
            }
        });

        // Players under 16 get no promote action at all: the button is hidden and no listener is
        // set. E.g. age 15 hides it and age 16 shows it.
        if(youthPlayer.getAge() < 16)
        {
            moveToFirstTeam.setVisibility(View.GONE);
        }
        else
        {
            moveToFirstTeam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Dialog dialog = new Dialog(getContext());

                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_are_you_sure);

                    TextView content = (TextView)dialog.findViewById(R.id.content);
                    content.setText(R.string.areYouSure);

                    Button yes = (Button)dialog.findViewById(R.id.yes);
                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(youthPlayer.getYouthTeam() == null)
                            {
                                for(YouthTeam yt : ud.getYouth().getYouthTeams())
                                {
                                    if(yt.getYouthPlayers().contains(youthPlayer))
                                    {
                                        yt.getYouthPlayers().remove(youthPlayer);
                                    }
                                }
                            }
                            else
                            {
                                youthPlayer.getYouthTeam().getYouthPlayers().remove(youthPlayer);
                            }
                            youthPlayer.setYouthTeam(null);

                            youthSquadAdapter.removePlayer(position);
                            youthSquadAdapter.notifyDataSetChanged();

                            // The new contract is generated from the player's skill before
                            // wrapping, so the PlayerExtended is built from a player that already
                            // has a contract.
                            youthPlayer.setCurrentContract(ud.getTime().generateContract(youthPlayer.getSkill(), 1));

                            // The wrapper is created for the chosen team and added to that team's
                            // player list.
                            PlayerExtended player = new PlayerExtended(youthPlayer, ud.getChosenTeam());
                            ud.getChosenTeam().getPlayers().add(player);

                            dialog.dismiss();
                            dismiss();
                        }
                    });

                    Button no = (Button)dialog.findViewById(R.id.no);
                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });

                    dialog.show();
                }
            });
        }
    }
}
