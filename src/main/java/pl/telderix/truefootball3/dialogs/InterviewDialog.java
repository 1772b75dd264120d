/*
 * Runs a short press interview in a dialog that cannot be cancelled. It has three stages: the
 * journalist's greeting, then one question chosen by the InterviewQuestion's string id, then a
 * closing line. The three answer views act as a single-choice group whose click handlers set
 * selectedAnswer and enable the continue button. Each stage replaces only the continue button's
 * listener, which reads selectedAnswer to change journalist relations, player morale or supporter
 * confidence. currentQuestion counts answered questions, so after the one real question it reaches
 * 1 and showNextQuestion shows the final screen, whose only answer dismisses the dialog.
 */
package pl.telderix.truefootball3.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.objects.InterviewQuestion;
import pl.telderix.truefootball3.objects.Journalist;
import pl.telderix.truefootball3.objects.Player;
import pl.telderix.truefootball3.objects.PlayerExtended;
import pl.telderix.truefootball3.objects.Team;
import pl.telderix.truefootball3.objects.UserData;

public class InterviewDialog extends Dialog {

    Journalist journalist;
    TextView question;
    Button continueButton;
    /**
     * Fixed at three answers; indices 0 to 2 are the values selectedAnswer takes when an answer is
     * chosen.
     */
    TextView[] answerTVs = new TextView[3];
    /**
     * Index of the highlighted answer; after a stage reset it is -1, which no continue handler
     * acts on.
     */
    int selectedAnswer = 0;
    /**
     * Stays 0 while the real question is pending and becomes 1 once it is answered, which switches
     * showNextQuestion to the closing screen.
     */
    int currentQuestion = 0;
    UserData ud;
    /**
     * Holds the question's string id, which selects the branch, and an attached object whose type
     * depends on that id: a PlayerExtended for the player questions and a Team for the
     * important-match question.
     */
    InterviewQuestion interviewQuestion;

    public InterviewDialog(Context context, final UserData ud, final InterviewQuestion iq, final Journalist journalist) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_interview);
        // Not cancelable, so back presses and outside touches cannot skip the interview; it closes
        // only through the dismiss calls in the continue handlers.
        setCancelable(false);

        this.ud = ud;
        this.interviewQuestion = iq;
        this.journalist = journalist;

        showGreeting();
    }

    /**
     * Binds the views kept in fields for later stages, shows the greeting, and installs the
     * greeting's continue handler plus the answer-selection handlers that stay in use for the rest
     * of the dialog.
     */
    void showGreeting() {
        TextView name = (TextView)findViewById(R.id.name);
        TextView occupation = (TextView)findViewById(R.id.occupation);
        // The question view, the answer views and the continue button are stored in fields because
        // showNextQuestion rewrites them later.
        question = (TextView)findViewById(R.id.question);
        ImageView face = (ImageView)findViewById(R.id.face);
        answerTVs[0] = (TextView)findViewById(R.id.answer1);
        answerTVs[1] = (TextView)findViewById(R.id.answer2);
        answerTVs[2] = (TextView)findViewById(R.id.answer3);
        continueButton = (Button)findViewById(R.id.continueButton);

        // Disabled until an answer is tapped, so continue never runs before a choice is made.
        continueButton.setEnabled(false);

        name.setText(journalist.getName());
        occupation.setText(R.string.journalist);
        face.setImageResource(R.drawable.anonymous);
        // A first meeting uses greeting1 and any later meeting uses greeting2; the journalist is
        // then marked known, so the next interview greets him as an acquaintance.
        if(!journalist.isKnown()) {
            question.setText(String.format(getContext().getString(R.string.greeting1), journalist.getName()));
        } else {
            question.setText(String.format(getContext().getString(R.string.greeting2), journalist.getName()));
        }
        journalist.setKnown(true);
        answerTVs[0].setText(R.string.goAhead);
        answerTVs[1].setText(R.string.notThisTime);
        answerTVs[2].setText(R.string.noNever);

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Answer 0 accepts and moves on to the question, improving relations. Answer 1
                // declines and worsens relations. Answer 2 refuses outright and resets relations
                // to 0. Both refusals close the dialog without asking anything.
                if(selectedAnswer == 0) {
                    showNextQuestion();
                    journalist.improveRelations();
                } else if(selectedAnswer == 1) {
                    journalist.worsenRelations();
                    dismiss();
                } else if(selectedAnswer == 2) {
                    journalist.setRelationsWithUser((byte)0);
                    dismiss();
                }
            }
        });

        for(int i = 0; i < answerTVs.length; i++) {
            // Copied to a final local so that each listener captures its own index rather than the
            // loop variable.
            final int k = i;
            answerTVs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedAnswer = (byte)k;
                    // Exactly one answer ends up highlighted orange and the others transparent,
                    // matching selectedAnswer.
                    for(int j = 0; j < answerTVs.length; j++) {
                        if(k == j) {
                            answerTVs[j].setBackgroundColor(Color.rgb(255, 127, 0));
                        } else {
                            answerTVs[j].setBackgroundColor(Color.argb(0, 0, 0, 0));
                        }
                    }
                    continueButton.setEnabled(true);
                }
            });
        }
    }

    /**
     * Each call resets the choice and the highlights, then shows one of two things. When
     * currentQuestion is 1 it shows the closing screen. Otherwise it shows the question picked by
     * id, with its answer texts and a continue handler that applies the chosen effect, increments
     * currentQuestion and calls this method again.
     */
    void showNextQuestion() {
        selectedAnswer = -1;
        for(int j = 0; j < answerTVs.length; j++)
            answerTVs[j].setBackgroundColor(Color.argb(0, 0, 0, 0));
        // The closing screen preselects its single visible answer and enables continue, so one tap
        // closes the dialog; the two GONE answers cannot be tapped.
        if(currentQuestion == 1) {
            // Display "that's all"
            question.setText(R.string.thatsAll);
            answerTVs[0].setText(R.string.youreWelcome);
            answerTVs[0].setVisibility(View.VISIBLE);
            answerTVs[1].setVisibility(View.GONE);
            answerTVs[2].setVisibility(View.GONE);
            answerTVs[0].setBackgroundColor(Color.rgb(255, 127, 0));
            selectedAnswer = 0;
            continueButton.setEnabled(true);
            // Replaces the question's handler; the answer listeners installed in showGreeting
            // still run for the visible answer.
            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(selectedAnswer == 0) { // "you're welcome"
                        dismiss();
                    }
                }
            });
        } else {
            // Branches are matched against the string resource id of the question text. Each
            // branch casts the attached object to the type it expects, so a mismatched object
            // throws ClassCastException.
            if(interviewQuestion.getQuestionId() == R.string.weakPlayerBoughtQuestion) {
                // weak player bought Question
                final PlayerExtended player = (PlayerExtended)interviewQuestion.getObject();
                question.setText(String.format(getContext().getString(interviewQuestion.getQuestionId()), player.getName()));
                answerTVs[0].setText(R.string.weakPlayerBoughtAnswer1);
                answerTVs[1].setText(R.string.weakPlayerBoughtAnswer2);
                answerTVs[2].setText(R.string.weakPlayerBoughtAnswer3);
                answerTVs[0].setVisibility(View.VISIBLE);
                answerTVs[1].setVisibility(View.VISIBLE);
                answerTVs[2].setVisibility(View.VISIBLE);
                continueButton.setEnabled(false);
                continueButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Praising the signing gives him +10 and each teammate with the same first
                        // position -2. The middle answer gives him +3. Criticism gives him -20 and
                        // those teammates +2.
                        if(selectedAnswer == 0) {
                            player.changeMorale((byte) 10);
                            // Every player in the chosen team must be a PlayerExtended, or the
                            // cast throws. p != player compares references, so the signed player
                            // must be the same object as the one in the team list; a copy would
                            // receive both changes.
                            for(Player p : ud.getChosenTeam().getPlayers()) {
                                if(p != player && p.getFirstPosition() == player.getFirstPosition()) {
                                    ((PlayerExtended)p).changeMorale((byte) -2);
                                }
                            }
                        } else if(selectedAnswer == 1) {
                            player.changeMorale((byte) 3);
                        } else if(selectedAnswer == 2) {
                            player.changeMorale((byte) -20);
                            for(Player p : ud.getChosenTeam().getPlayers()) {
                                if(p != player && p.getFirstPosition() == player.getFirstPosition()) {
                                    PlayerExtended pe = (PlayerExtended)p;
                                    pe.changeMorale((byte) 2);
                                }
                            }
                        }
                        // Advancing to 1 makes the recursive call show the closing screen.
                        currentQuestion++;
                        showNextQuestion();
                    }
                });
            } else if(interviewQuestion.getQuestionId() == R.string.goodPlayerBoughtQuestion) {
                // good player bought Question
                final PlayerExtended player = (PlayerExtended)interviewQuestion.getObject();
                // This question's text takes both the player's name and the club's name.
                question.setText(String.format(getContext().getString(interviewQuestion.getQuestionId()), player.getName(), ud.getChosenTeam().getName()));
                answerTVs[0].setText(R.string.goodPlayerBoughtAnswer1);
                answerTVs[1].setText(R.string.goodPlayerBoughtAnswer2);
                answerTVs[2].setText(R.string.goodPlayerBoughtAnswer3);
                answerTVs[0].setVisibility(View.VISIBLE);
                answerTVs[1].setVisibility(View.VISIBLE);
                answerTVs[2].setVisibility(View.VISIBLE);
                continueButton.setEnabled(false);
                continueButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same effects as the weak-signing question, except that the middle answer
                        // leaves morale unchanged.
                        if(selectedAnswer == 0) {
                            player.changeMorale((byte) 10);
                            for(Player p : ud.getChosenTeam().getPlayers()) {
                                if(p != player && p.getFirstPosition() == player.getFirstPosition()) {
                                    ((PlayerExtended)p).changeMorale((byte) -2);
                                }
                            }
                        } else if(selectedAnswer == 1) {
                            // no change
                        } else if(selectedAnswer == 2) {
                            player.changeMorale((byte) -20);
                            for(Player p : ud.getChosenTeam().getPlayers()) {
                                if(p != player && p.getFirstPosition() == player.getFirstPosition()) {
                                    PlayerExtended pe = (PlayerExtended)p;
                                    pe.changeMorale((byte) 2);
                                }
                            }
                        }
                        currentQuestion++;
                        showNextQuestion();
                    }
                });
            } else if(interviewQuestion.getQuestionId() == R.string.starPlayerBoughtQuestion) {
                // star player bought Question
                final PlayerExtended player = (PlayerExtended)interviewQuestion.getObject();
                question.setText(String.format(getContext().getString(interviewQuestion.getQuestionId()), player.getName(), ud.getChosenTeam().getName()));
                answerTVs[0].setText(R.string.starPlayerBoughtAnswer1);
                answerTVs[1].setText(R.string.starPlayerBoughtAnswer2);
                answerTVs[2].setText(R.string.starPlayerBoughtAnswer3);
                answerTVs[0].setVisibility(View.VISIBLE);
                answerTVs[1].setVisibility(View.VISIBLE);
                answerTVs[2].setVisibility(View.VISIBLE);
                continueButton.setEnabled(false);
                continueButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For a star signing, praise gives him +10 and costs every other squad
                        // member 5 morale, whatever their position. The middle answer gives him
                        // +2. Criticism costs him 5 and gives same-position teammates +2.
                        if(selectedAnswer == 0) {
                            player.changeMorale((byte) 10);
                            for(Player p : ud.getChosenTeam().getPlayers()) {
                                if(p != player) {
                                    PlayerExtended pe = (PlayerExtended)p;
                                    pe.changeMorale((byte) -5);
                                }
                            }
                        } else if(selectedAnswer == 1) {
                            player.changeMorale((byte) 2);
                        } else if(selectedAnswer == 2) {
                            player.changeMorale((byte) -5);
                            for(Player p : ud.getChosenTeam().getPlayers()) {
                                if(p != player && p.getFirstPosition() == player.getFirstPosition()) {
                                    PlayerExtended pe = (PlayerExtended)p;
                                    pe.changeMorale((byte) 2);
                                }
                            }
                        }
                        currentQuestion++;
                        showNextQuestion();
                    }
                });
            } else if(interviewQuestion.getQuestionId() == R.string.importantMatchForFansQuestion) {
                // important match Question
                final Team team = (Team)interviewQuestion.getObject();
                question.setText(String.format(getContext().getString(interviewQuestion.getQuestionId()), team.getName()));
                answerTVs[0].setText(R.string.importantMatchForFansAnswer1);
                answerTVs[1].setText(R.string.importantMatchForFansAnswer2);
                answerTVs[2].setText(R.string.importantMatchForFansAnswer3);
                answerTVs[0].setVisibility(View.VISIBLE);
                answerTVs[1].setVisibility(View.VISIBLE);
                answerTVs[2].setVisibility(View.VISIBLE);
                continueButton.setEnabled(false);
                continueButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The three answers change supporter confidence by +5, 0 and -5.
                        if(selectedAnswer == 0) {
                            ud.getSupporters().changeConfidence(5);
                        } else if(selectedAnswer == 1) {
                            // no change
                        } else if(selectedAnswer == 2) {
                            ud.getSupporters().changeConfidence(-5);
                        }
                        currentQuestion++;
                        showNextQuestion();
                    }
                });
            } else if(interviewQuestion.getQuestionId() == R.string.playerGoodFormQuestion) {
                // player good form Question
                final PlayerExtended player = (PlayerExtended)interviewQuestion.getObject();
                question.setText(String.format(getContext().getString(interviewQuestion.getQuestionId()), player.getName()));
                answerTVs[0].setText(String.format(getContext().getString(R.string.playerGoodFormAnswer1), ud.getChosenTeam().getName()));
                answerTVs[1].setText(R.string.playerGoodFormAnswer2);
                answerTVs[2].setText(R.string.playerGoodFormAnswer3);
                answerTVs[0].setVisibility(View.VISIBLE);
                answerTVs[1].setVisibility(View.VISIBLE);
                answerTVs[2].setVisibility(View.VISIBLE);
                continueButton.setEnabled(false);
                continueButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Crediting the player gives him +10. The middle answer gives +3 to every
                        // player whose selection is from 0 to 10 inclusive, including him if he is
                        // selected. The last answer costs him 10.
                        if(selectedAnswer == 0) {
                            player.changeMorale((byte) 10);
                        } else if(selectedAnswer == 1) {
                            for(Player p : ud.getChosenTeam().getPlayers()) {
                                if(p.getSelection() >= 0 && p.getSelection() <= 10) {
                                    ((PlayerExtended)p).changeMorale((byte) 3);
                                }
                            }
                        } else if(selectedAnswer == 2) {
                            player.changeMorale((byte) -10);
                        }
                        currentQuestion++;
                        showNextQuestion();
                    }
                });
            } else if(interviewQuestion.getQuestionId() == R.string.playerDoesntPlayQuestion) {
                // player doesn't play Question
                final PlayerExtended player = (PlayerExtended)interviewQuestion.getObject();
                question.setText(String.format(getContext().getString(interviewQuestion.getQuestionId()), player.getName()));
                answerTVs[0].setText(R.string.playerDoesntPlayAnswer1);
                answerTVs[1].setText(R.string.playerDoesntPlayAnswer2);
                // Only this question puts the player's name into an answer text as well as the
                // question.
                answerTVs[2].setText(String.format(getContext().getString(R.string.playerDoesntPlayAnswer3), player.getName()));
                answerTVs[0].setVisibility(View.VISIBLE);
                answerTVs[1].setVisibility(View.VISIBLE);
                answerTVs[2].setVisibility(View.VISIBLE);
                continueButton.setEnabled(false);
                continueButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The three answers change the player's morale by +10, +3 and -5.
                        if(selectedAnswer == 0) {
                            player.changeMorale((byte) 10);
                        } else if(selectedAnswer == 1) {
                            player.changeMorale((byte) 3);
                        } else if(selectedAnswer == 2) {
                            player.changeMorale((byte) -5);
                        }
                        currentQuestion++;
                        showNextQuestion();
                    }
                });
            }
        }
    }
}
