/*
 * Builds the Message objects the game posts as mail and news articles. Each static builder takes
 * the event's data and creates a Message stamped with a date string. It then sets an author key,
 * which is a role such as "chairman", "assistant" or "teamDoctor", or a club, scout or agent name,
 * and appends string-resource ids for the title and body, each paired by position with its own
 * list of parameters. The builders keep no state between calls, so they can be called in any
 * order. A few of them change what they are given: an accepted renewal rewrites the player's
 * contract, and the transfers article sorts its list and clears per-offer flags. The Context
 * supplies localized country and behaviour names and, in one case, the currency settings.
 */
package pl.telderix.truefootball3.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import pl.telderix.truefootball3.enums.OfferAnswer;
import pl.telderix.truefootball3.enums.PlayerPsychicEventType;
import pl.telderix.truefootball3.enums.Position;
import pl.telderix.truefootball3.objects.Contract;
import pl.telderix.truefootball3.objects.ContractWithPlayer;
import pl.telderix.truefootball3.objects.Country;
import pl.telderix.truefootball3.objects.Employee;
import pl.telderix.truefootball3.objects.FriendlyOffer;
import pl.telderix.truefootball3.objects.Injury;
import pl.telderix.truefootball3.objects.JobOffer;
import pl.telderix.truefootball3.objects.Match;
import pl.telderix.truefootball3.objects.Message;
import pl.telderix.truefootball3.objects.Player;
import pl.telderix.truefootball3.objects.PlayerStatsTableItem;
import pl.telderix.truefootball3.objects.Scout;
import pl.telderix.truefootball3.objects.ScoutRecommendation;
import pl.telderix.truefootball3.objects.Sponsorship;
import pl.telderix.truefootball3.objects.SponsorshipOffer;
import pl.telderix.truefootball3.objects.Team;
import pl.telderix.truefootball3.objects.Time;
import pl.telderix.truefootball3.objects.TransferOffer;

/**
 * Holds only static builders. The convention they follow is that every id appended to getTitleIds
 * or getContentIds gets one list appended to the matching params list, even an empty one, because
 * an id and its parameters are paired by index. A body can be made of several content ids in
 * order, each with its own parameters, so adding a paragraph means adding both an id and a list.
 */
public class MessageHelper {

    /*
    *****************************
    *        STARTING
    *****************************
     */

    //at the beginning of the game
    public static Message buildChairmanStartingMessage(String currentDateString, Team chosenTeam) {
        // The club name fills the only placeholder of both title and body. The params lists are
        // reached through get(0), which finds the list just added only because it is the first
        // entry on a fresh Message; the same pattern would pick the wrong list further down a
        // message.
        Message message = new Message(currentDateString, false);
        message.setAuthorId("chairman");

        message.getTitleIds().add("chairmanStartingMessageTitle");
        message.getContentIds().add("chairmanStartingMessageContent");
        message.getTitleParams().add(new ArrayList<String>());
        message.getTitleParams().get(0).add(chosenTeam.getName());
        message.getContentParams().add(new ArrayList<String>());
        message.getContentParams().get(0).add(chosenTeam.getName());

        return message;
    }

    //at the beginning of the game
    public static Message buildAssistantStartingMessage(String currentDateString) {
        // Takes no parameters, yet still appends one empty list for the title and one for the body
        // so that the ids and the params stay in step.
        Message message = new Message(currentDateString, false);
        message.setAuthorId("assistant");

        message.getTitleIds().add("assistantStartingMessageTitle");
        message.getContentIds().add("assistantStartingMessageContent");
        message.getTitleParams().add(new ArrayList<String>());
        message.getContentParams().add(new ArrayList<String>());

        return message;
    }

    /*
    *****************************
    *         TRANSFERS
    *****************************
     */

    //offer for player to buy made by user
    public static Message buildBuyOfferMessage(OfferAnswer r, String currentDateString, TransferOffer transferOffer, Context cx) {
        // Reply from the selling club to the user's bid for one of its players. The author is the
        // player's current team name, so the player must belong to a team when this is called.
        Message message = new Message(currentDateString, false);
        message.setAuthorId(transferOffer.getPlayer().getTeam().getName());

        // The verdict depends on enum order. Any OfferAnswer declared after REJECTED_RESERVE
        // counts as an acceptance, and anything up to and including it counts as a rejection.
        // Reordering the constants, or inserting a new one, moves answers between the two
        // branches.
        if (r.ordinal() > OfferAnswer.REJECTED_RESERVE.ordinal()) {
            //ACCEPTED
            message.getTitleIds().add("offerAcceptedTitle");
            List<String> params = new ArrayList<String>();
            params.add(transferOffer.getPlayer().getName());
            message.getTitleParams().add(params);

            message.getContentIds().add("offerAcceptedContent");
            params = new ArrayList<String>();
            params.add(transferOffer.getPlayer().getName());
            message.getContentParams().add(params);

            // The second paragraph gives the squad role the club expects the player to have,
            // chosen by the exact answer. The player-name list below it is appended whichever of
            // the three matched.
            if (r == OfferAnswer.ACCEPTED_FIRST_SQUAD)
                message.getContentIds().add("offerAcceptedFirstSquadContent");
            else if (r == OfferAnswer.ACCEPTED_BENCH)
                message.getContentIds().add("offerAcceptedBenchContent");
            else if (r == OfferAnswer.ACCEPTED_RESERVE)
                message.getContentIds().add("offerAcceptedReserveContent");
            params = new ArrayList<String>();
            params.add(transferOffer.getPlayer().getName());
            message.getContentParams().add(params);

            // A third paragraph invites a contract proposal. The "transfers" button id is set only
            // in this accepted branch; rejected bids get no button.
            message.getContentIds().add("offerAcceptedProposeContract");
            params = new ArrayList<String>();
            params.add(transferOffer.getPlayer().getName());
            message.getContentParams().add(params);

            message.setButtonId("transfers");
        }
        else {
            //REJECTED
            message.getTitleIds().add("offerRejectedTitle");
            List<String> params = new ArrayList<String>();
            params.add(transferOffer.getPlayer().getName());
            message.getTitleParams().add(params);

            message.getContentIds().add("offerRejectedContent");
            params = new ArrayList<String>();
            params.add(transferOffer.getPlayer().getName());
            message.getContentParams().add(params);

            if (r == OfferAnswer.REJECTED_FIRST_SQUAD)
                message.getContentIds().add("offerRejectedFirstSquadContent");
            else if (r == OfferAnswer.REJECTED_BENCH)
                message.getContentIds().add("offerRejectedBenchContent");
            else if (r == OfferAnswer.REJECTED_RESERVE)
                message.getContentIds().add("offerRejectedReserveContent");
            params = new ArrayList<String>();
            params.add(transferOffer.getPlayer().getName());
            message.getContentParams().add(params);
        }

        return message;
    }

    //loan offer for player to buy made by user
    public static Message buildLoanOfferMessage(OfferAnswer r, Time date, TransferOffer transferOffer, Team chosenTeam, Context cx) {
        // Loan replies use a different cut-off from buy offers: constants declared after
        // REJECTED_HAPPY are acceptances. The date text is read from the Time object instead of
        // being passed as a string, and the author is again the player's current club.
        Message message = new Message(date.getCurrentDateString(), false);
        message.setAuthorId(transferOffer.getPlayer().getTeam().getName());

        if (r.ordinal() > OfferAnswer.REJECTED_HAPPY.ordinal()) {
            //ACCEPTED
            message.getTitleIds().add("loanOfferAcceptedTitle");
            List<String> params = new ArrayList<String>();
            params.add(transferOffer.getPlayer().getName());
            message.getTitleParams().add(params);

            // Acceptance reuses the contract-offer paragraphs that describe the player's
            // expectations by how the two teams compare, picked from the four ACCEPTED_ answers.
            // The player-name list that follows is appended whichever of them matched.
            message.getContentIds().add("loanOfferAcceptedContent");
            params = new ArrayList<String>();
            params.add(transferOffer.getPlayer().getName());
            message.getContentParams().add(params);

            //starting games
            if (r == OfferAnswer.ACCEPTED_MUCH_WORSE_TEAM)
                message.getContentIds().add("contractOfferAcceptedMuchWorseTeamContent");
            else if (r == OfferAnswer.ACCEPTED_WORSE_TEAM)
                message.getContentIds().add("contractOfferAcceptedWorseTeamContent");
            else if (r == OfferAnswer.ACCEPTED_SIMILAR_TEAM)
                message.getContentIds().add("contractOfferAcceptedSimilarTeamContent");
            else if (r == OfferAnswer.ACCEPTED_UNHAPPY)
                message.getContentIds().add("contractOfferAcceptedUnhappyContent");
            params = new ArrayList<String>();
            params.add(transferOffer.getPlayer().getName());
            message.getContentParams().add(params);

            // Acceptance always ends with the signed-today text and its empty list; unlike
            // buildContractOfferMessage, the transfer window is not checked here.
            message.getContentIds().add("contractWillBeSignedToday");
            message.getContentParams().add(new ArrayList<String>());
        }
        else {
            //REJECTED
            message.getTitleIds().add("loanOfferRejectedTitle");
            List<String> params = new ArrayList<String>();
            params.add(transferOffer.getPlayer().getName());
            message.getTitleParams().add(params);

            message.getContentIds().add("loanOfferRejectedContent");
            params = new ArrayList<String>();
            params.add(transferOffer.getPlayer().getName());
            message.getContentParams().add(params);

            // Team-strength rejections reuse the contract-offer texts with the player's name,
            // while the first-squad and bench reasons use loan-specific texts that take no
            // parameters. An answer matching none of these six leaves only the opening paragraph.
            if (r == OfferAnswer.REJECTED_MUCH_WORSE_TEAM) {
                message.getContentIds().add("contractOfferRejectedMuchWorseTeamContent");
                params = new ArrayList<String>();
                params.add(transferOffer.getPlayer().getName());
                message.getContentParams().add(params);
            }
            else if (r == OfferAnswer.REJECTED_WORSE_TEAM) {
                message.getContentIds().add("contractOfferRejectedWorseTeamContent");
                params = new ArrayList<String>();
                params.add(transferOffer.getPlayer().getName());
                message.getContentParams().add(params);
            }
            else if (r == OfferAnswer.REJECTED_SIMILAR_TEAM) {
                message.getContentIds().add("contractOfferRejectedSimilarTeamContent");
                params = new ArrayList<String>();
                params.add(transferOffer.getPlayer().getName());
                message.getContentParams().add(params);
            }
            else if (r == OfferAnswer.REJECTED_HAPPY) {
                message.getContentIds().add("contractOfferRejectedHappyContent");
                params = new ArrayList<String>();
                params.add(transferOffer.getPlayer().getName());
                message.getContentParams().add(params);
            }
            else if (r == OfferAnswer.REJECTED_FIRST_SQUAD) {
                message.getContentIds().add("loanOfferRejectedFirstSquadContent");
                message.getContentParams().add(new ArrayList<String>());
            }
            else if (r == OfferAnswer.REJECTED_BENCH) {
                message.getContentIds().add("loanOfferRejectedBenchContent");
                message.getContentParams().add(new ArrayList<String>());
            }
        }

        return message;
    }

    //answer to a contract offer or contract renewal
    public static Message buildContractOfferMessage(Context cx, OfferAnswer r, Time date, TransferOffer transferOffer, Team chosenTeam, String contractStart) {
        // Serves both new contract offers and renewals. A player without a team, such as a free
        // agent, has no club to sign the message, so the assistant becomes the author.
        Message m = new Message(date.getCurrentDateString(), false);
        if (transferOffer.getPlayer().getTeam() != null)
            m.setAuthorId(transferOffer.getPlayer().getTeam().getName());
        else {
            m.setAuthorId("assistant");
        }

        // REJECTED_SMALL_SALARY and ACCEPTED are tested before the ordinal comparison below, so
        // they take their own branches wherever they sit in the OfferAnswer enum.
        if (r == OfferAnswer.REJECTED_SMALL_SALARY) {
            //player refused the offered salary
            m.getTitleIds().add("playerRefusedToRenewContractTitle");
            List<String> params = new ArrayList<String>();
            params.add(transferOffer.getPlayer().getName());
            m.getTitleParams().add(params);

            // The player-name list is appended before its id. Only the index matters, so the order
            // between the id list and the params list is free.
            params = new ArrayList<String>();
            params.add(transferOffer.getPlayer().getName());
            m.getContentParams().add(params);
            // This is a reference comparison. A refusal from one of the user's own players gets
            // the renewal-refused text. Any other player gets the generic rejection followed by
            // the similar-team reason: the name list added above serves the first id, and the
            // empty list serves the second. Both paths switch the author to the assistant.
            if (transferOffer.getPlayer().getTeam() == chosenTeam) {
                m.getContentIds().add("playerRefusedToRenewContractContent");
                m.setAuthorId("assistant");
            }
            else {
                m.setAuthorId("assistant");
                m.getContentIds().add("contractOfferRejectedContent");
                m.getContentIds().add("contractOfferRejectedSimilarTeamContent");
                m.getContentParams().add(new ArrayList<String>());
            }
        }
        else if (r == OfferAnswer.ACCEPTED) {
            //player renewed contract
                m.setAuthorId("assistant");
            // A plain ACCEPTED answer is treated as a renewal. The body names the player and the
            // new end date, formatted by Time from the offer's contract end.
            m.getTitleIds().add("playerRenewedContractTitle");
            List<String> params = new ArrayList<String>();
            params.add(transferOffer.getPlayer().getName());
            m.getTitleParams().add(params);

            m.getContentIds().add("playerRenewedContractContent");
            params = new ArrayList<String>();
            params.add(transferOffer.getPlayer().getName());
            params.add(date.getContractEndDate(transferOffer.getContractEnd()));
            m.getContentParams().add(params);

            //set new contract
            transferOffer.getPlayer().getCurrentContract().setEndDate(transferOffer.getContractEnd());
            transferOffer.getPlayer().getCurrentContract().setMonthSalary((int)transferOffer.getPlayerSalary());
        }
        else if (r.ordinal() > OfferAnswer.REJECTED_HAPPY.ordinal()) {
            //ACCEPTED
            m.getTitleIds().add("contractOfferAcceptedTitle");
            // Every other answer declared after REJECTED_HAPPY is an acceptance. The title and
            // opening paragraph name the player, followed by a paragraph picked from the four
            // ACCEPTED_ answers about how the teams compare.
            List<String> params = new ArrayList<String>();
            params.add(transferOffer.getPlayer().getName());
            m.getTitleParams().add(params);

            m.getContentIds().add("contractOfferAcceptedContent");
            params = new ArrayList<String>();
            params.add(transferOffer.getPlayer().getName());
            m.getContentParams().add(params);

            //starting games
            if (r == OfferAnswer.ACCEPTED_MUCH_WORSE_TEAM)
                m.getContentIds().add("contractOfferAcceptedMuchWorseTeamContent");
            else if (r == OfferAnswer.ACCEPTED_WORSE_TEAM)
                m.getContentIds().add("contractOfferAcceptedWorseTeamContent");
            else if (r == OfferAnswer.ACCEPTED_SIMILAR_TEAM)
                m.getContentIds().add("contractOfferAcceptedSimilarTeamContent");
            else if (r == OfferAnswer.ACCEPTED_UNHAPPY)
                m.getContentIds().add("contractOfferAcceptedUnhappyContent");
            params = new ArrayList<String>();
            params.add(transferOffer.getPlayer().getName());
            m.getContentParams().add(params);

            //will be signed
            if (!date.isTransferWindowOpened()) {
                m.getContentIds().add("contractWillBeSigned");
                params = new ArrayList<String>();
                params.add(contractStart);
                m.getContentParams().add(params);
            }
            else {
                m.getContentIds().add("contractWillBeSignedToday");
                m.getContentParams().add(new ArrayList<String>());
            }
        }
        else {
            //REJECTED
            m.getTitleIds().add("contractOfferRejectedTitle");
            // The remaining answers are rejections. The reason paragraph is picked from four
            // REJECTED_ constants and always gets the player-name list, even when none of the four
            // matched.
            List<String> params = new ArrayList<String>();
            params.add(transferOffer.getPlayer().getName());
            m.getTitleParams().add(params);

            m.getContentIds().add("contractOfferRejectedContent");
            params = new ArrayList<String>();
            params.add(transferOffer.getPlayer().getName());
            m.getContentParams().add(params);

            if (r == OfferAnswer.REJECTED_MUCH_WORSE_TEAM)
                m.getContentIds().add("contractOfferRejectedMuchWorseTeamContent");
            else if (r == OfferAnswer.REJECTED_WORSE_TEAM)
                m.getContentIds().add("contractOfferRejectedWorseTeamContent");
            else if (r == OfferAnswer.REJECTED_SIMILAR_TEAM)
                m.getContentIds().add("contractOfferRejectedSimilarTeamContent");
            else if (r == OfferAnswer.REJECTED_HAPPY)
                m.getContentIds().add("contractOfferRejectedHappyContent");
            params = new ArrayList<String>();
            params.add(transferOffer.getPlayer().getName());
            m.getContentParams().add(params);
        }

        return m;
    }

    //start of a loan transfer
    public static Message buildLoanBeganMessage(String rivalTeamName, Player player, Contract loan, Time date) {
        // The body lists the player, the other team and the loan's end date as formatted by Time.
        // The assistant writes this one, whereas the loan-out variant below comes from the
        // chairman and also names the other team in the title.
        Message m = new Message(date.getCurrentDateString(), false);
        m.setAuthorId("assistant");

        m.getTitleIds().add("loanBeganTitle");
        List<String> params = new ArrayList<String>();
        params.add(player.getName());
        m.getTitleParams().add(params);

        m.getContentIds().add("loanBeganContent");
        params = new ArrayList<String>();
        params.add(player.getName());
        params.add(rivalTeamName);
        params.add(date.getContractEndDate(loan.getEndDate()) + "");
        m.getContentParams().add(params);

        return m;
    }

    //start of a loan out to another team
    public static Message buildLoanOutBeganMessage(String rivalTeamName, Player player, Contract loan, Time date) {
        // Same layout as buildLoanBeganMessage, except that the chairman is the author and the
        // title carries both the player and the other team's name.
        Message m = new Message(date.getCurrentDateString(), false);
        m.setAuthorId("chairman");

        m.getTitleIds().add("loanOutBeganTitle");
        List<String> params = new ArrayList<String>();
        params.add(player.getName());
        params.add(rivalTeamName);
        m.getTitleParams().add(params);

        m.getContentIds().add("loanOutBeganContent");
        params = new ArrayList<String>();
        params.add(player.getName());
        params.add(rivalTeamName);
        params.add(date.getContractEndDate(loan.getEndDate()) + "");
        m.getContentParams().add(params);

        return m;
    }

    //offer for player received
    public static Message buildOfferReceivedMessage(TransferOffer offer, String currentDateString, Context context) {
        // Notice of a bid made by offer.getTeam() for one of the user's players. The title pairs
        // the bidding club with the player, and the "transfers" button is attached.
        Message message = new Message(currentDateString, false);
        message.setAuthorId("chairman");

        message.getTitleIds().add("offerReceivedTitle");
        List<String> params = new ArrayList<String>();
        params.add(offer.getTeam().getName());
        params.add(offer.getPlayer().getName());
        message.getTitleParams().add(params);

        message.getContentIds().add("offerReceivedContent");
        params = new ArrayList<String>();
        // The bidding club's name gets its country in brackets when its country differs from the
        // player's club country by equals, giving a body like "Name (Country)". If the player has
        // no team, or either country is null, the plain name is used. The country code is looked
        // up as a string resource name, so each code needs a matching string. The title keeps the
        // plain name.
        String teamName = offer.getTeam().getName();
        if (offer.getPlayer().getTeam() != null && offer.getPlayer().getTeam().getCountry() != null && offer.getTeam().getCountry() != null) {
            if (!offer.getPlayer().getTeam().getCountry().equals(offer.getTeam().getCountry())) {
                teamName += " (";
                teamName += context.getString(context.getResources().getIdentifier(offer.getTeam().getCountry().getCode(), "string", context.getPackageName()));
                teamName += ")";
            }
        }
        params.add(teamName);
        params.add(offer.getPlayer().getName());
        message.getContentParams().add(params);

        message.setButtonId("transfers");

        return message;
    }

    //loan offer for player received
    public static Message buildLoanOfferReceivedMessage(TransferOffer offer, String currentDateString, Context context) {
        // Same as buildOfferReceivedMessage but with the loan texts. The country suffix follows
        // the identical rule and appears only in the body.
        Message message = new Message(currentDateString, false);
        message.setAuthorId("chairman");

        message.getTitleIds().add("loanOfferReceivedTitle");
        List<String> params = new ArrayList<String>();
        params.add(offer.getTeam().getName());
        params.add(offer.getPlayer().getName());
        message.getTitleParams().add(params);

        message.getContentIds().add("loanOfferReceivedContent");
        params = new ArrayList<String>();
        String teamName = offer.getTeam().getName();
        if (offer.getPlayer().getTeam() != null && offer.getPlayer().getTeam().getCountry() != null && offer.getTeam().getCountry() != null) {
            if (!offer.getPlayer().getTeam().getCountry().equals(offer.getTeam().getCountry())) {
                teamName += " (";
                teamName += context.getString(context.getResources().getIdentifier(offer.getTeam().getCountry().getCode(), "string", context.getPackageName()));
                teamName += ")";
            }
        }
        params.add(teamName);
        params.add(offer.getPlayer().getName());
        message.getContentParams().add(params);

        message.setButtonId("transfers");

        return message;
    }

    /*
    *****************************
    *        SPONSORSHIPS
    *****************************
     */

    //new sponsorship offer
    public static Message buildSponsorshipOfferReceivedMessage(String currentDateString, SponsorshipOffer offer) {
        // The sponsor's name fills both title and body, and the button id "sponsorshipOffers" is
        // attached so the offer can be reached from the message.
        Message message = new Message(currentDateString, false);
        message.setAuthorId("chairman");

        message.getTitleIds().add("newSponsorshipOfferTitle");
        List<String> params = new ArrayList<String>();
        params.add(offer.getName());
        message.getTitleParams().add(params);

        message.getContentIds().add("newSponsorshipOfferContent");
        params = new ArrayList<String>();
        params.add(offer.getName());
        message.getContentParams().add(params);

        message.setButtonId("sponsorshipOffers");

        return message;
    }

    //new sponsorship bonus
    public static Message buildSponsorBonusMessage(String currentDateString, Sponsorship sponsorship, String bonus) {
        // bonus arrives as ready text, so no exchange rate or money formatting is applied here.
        // The body gives the sponsor's name first, then the bonus.
        Message message = new Message(currentDateString, false);
        message.setAuthorId("chairman");

        message.getTitleIds().add("sponsorBonusTitle");
        List<String> params = new ArrayList<String>();
        params.add(sponsorship.getName());
        message.getTitleParams().add(params);

        message.getContentIds().add("sponsorBonusContent");
        params = new ArrayList<String>();
        params.add(sponsorship.getName());
        params.add(bonus);
        message.getContentParams().add(params);

        return message;
    }

    /*
    *****************************
    *     CHANGING CLUB
    *****************************
     */

    //player refused transfer
    public static Message buildPlayerRefusedTransferMessage(String currentDateString, Team team, Player player) {
        // The player and the club he turned down appear, in that order, in both title and body,
        // written by the assistant.
        Message message = new Message(currentDateString, false);
        message.setAuthorId("assistant");

        message.getTitleIds().add("playerRefusedTransferTitle");
        List<String> params = new ArrayList<String>();
        params.add(player.getName());
        params.add(team.getName());
        message.getTitleParams().add(params);

        message.getContentIds().add("playerRefusedTransferContent");
        params = new ArrayList<String>();
        params.add(player.getName());
        params.add(team.getName());
        message.getContentParams().add(params);

        return message;
    }

    //player refused loan
    public static Message buildPlayerRefusedLoanMessage(String currentDateString, Team team, Player player) {
        // Same shape as buildPlayerRefusedTransferMessage, with the loan texts.
        Message message = new Message(currentDateString, false);
        message.setAuthorId("assistant");

        message.getTitleIds().add("playerRefusedLoanTitle");
        List<String> params = new ArrayList<String>();
        params.add(player.getName());
        params.add(team.getName());
        message.getTitleParams().add(params);

        message.getContentIds().add("playerRefusedLoanContent");
        params = new ArrayList<String>();
        params.add(player.getName());
        params.add(team.getName());
        message.getContentParams().add(params);

        return message;
    }

    //player transfer completed
    public static Message buildPlayerSoldMessage(String currentDateString, Player player, long value, float exchangeRate, String currencyName) {
        // The fee is multiplied by exchangeRate and truncated to long before MoneyHelper formats
        // it with currencyName: for example, 2,000,000 at rate 0.25 gives 500,000. The club named
        // is whatever player.getTeam() returns at call time, and it must not be null.
        Message message = new Message(currentDateString, false);
        message.setAuthorId("assistant");

        message.getTitleIds().add("playerSoldTitle");
        List<String> params = new ArrayList<String>();
        params.add(player.getName());
        params.add(player.getTeam().getName());
        message.getTitleParams().add(params);

        message.getContentIds().add("playerSoldContent");
        params = new ArrayList<String>();
        params.add(player.getName());
        params.add(player.getTeam().getName());
        params.add(MoneyHelper.format((long) (value * exchangeRate), currencyName));
        message.getContentParams().add(params);

        return message;
    }

    //free agent contract signed
    public static Message buildContractWithFreeAgentSignedMessage(String currentDateString, Player player) {
        // The player's name is the only parameter of both title and body.
        Message message = new Message(currentDateString, false);
        message.setAuthorId("assistant");

        message.getTitleIds().add("contractWithFreeAgentSignedTitle");
        List<String> params = new ArrayList<String>();
        params.add(player.getName());
        message.getTitleParams().add(params);

        message.getContentIds().add("contractWithFreeAgentSignedContent");
        params = new ArrayList<String>();
        params.add(player.getName());
        message.getContentParams().add(params);

        return message;
    }

    //new price offered (above user's original price)
    public static Message buildOfferNegotiatingMessage(String currentDateString, TransferOffer offer, float exchangeRate, String currencyName) {
        // Counter-offer from the selling club. offer.getPlayerValue() is the asked price,
        // converted and truncated like the other money amounts, and it is the first body
        // parameter, ahead of the player's name.
        Message message = new Message(currentDateString, false);
        message.setAuthorId(offer.getPlayer().getTeam().getName());

        message.getTitleIds().add("offerNegotiatingTitle");
        List<String> params = new ArrayList<String>();
        params.add(offer.getPlayer().getName());
        message.getTitleParams().add(params);

        message.getContentIds().add("offerNegotiatingContent");
        params = new ArrayList<String>();
        params.add(MoneyHelper.format((long) (offer.getPlayerValue() * exchangeRate), currencyName));
        params.add(offer.getPlayer().getName());
        message.getContentParams().add(params);

        message.setButtonId("transfers");

        return message;
    }

    //contract signed message
    public static Message buildContractSignedMessage(String currentDateString, String rivalName, Player player, long fee, float exchangeRate, String currencyName) {
        // The fee uses the same multiply-then-truncate conversion. rivalName arrives as plain text
        // instead of being read from a team object, and the body order is player, rival, fee.
        Message message = new Message(currentDateString, false);
        message.setAuthorId("assistant");

        message.getTitleIds().add("contractSignedTitle");
        List<String> params = new ArrayList<String>();
        params.add(player.getName());
        message.getTitleParams().add(params);

        message.getContentIds().add("contractSignedContent");
        params = new ArrayList<String>();
        params.add(player.getName());
        params.add(rivalName);
        params.add(MoneyHelper.format((long)(fee * exchangeRate), currencyName));
        message.getContentParams().add(params);

        return message;
    }

    //price above original offer accepted
    public static Message buildHigherPriceAcceptedMessage(String currentDateString, TransferOffer transferOffer) {
        // The selling club, read from the player's team, is the author. Only this accepted variant
        // attaches the "transfers" button.
        Message message = new Message(currentDateString, false);
        message.setAuthorId(transferOffer.getPlayer().getTeam().getName());

        message.getTitleIds().add("higherOfferAcceptedTitle");
        List<String> params = new ArrayList<String>();
        params.add(transferOffer.getPlayer().getName());
        message.getTitleParams().add(params);

        message.getContentIds().add("higherOfferAcceptedContent");
        params = new ArrayList<String>();
        params.add(transferOffer.getPlayer().getName());
        message.getContentParams().add(params);

        message.setButtonId("transfers");

        return message;
    }

    //price above original offer rejected
    public static Message buildHigherPriceRejectedMessage(String currentDateString, TransferOffer transferOffer) {
        // Same shape as buildHigherPriceAcceptedMessage with the rejected texts and no button.
        Message message = new Message(currentDateString, false);
        message.setAuthorId(transferOffer.getPlayer().getTeam().getName());

        message.getTitleIds().add("higherOfferRejectedTitle");
        List<String> params = new ArrayList<String>();
        params.add(transferOffer.getPlayer().getName());
        message.getTitleParams().add(params);

        message.getContentIds().add("higherOfferRejectedContent");
        params = new ArrayList<String>();
        params.add(transferOffer.getPlayer().getName());
        message.getContentParams().add(params);

        return message;
    }

    //transfer cancelled
    public static Message buildTransferCancelledMessage(String currentDateString, Player player) {
        // The assistant reports the cancellation, naming the player in both title and body.
        Message message = new Message(currentDateString, false);
        message.setAuthorId("assistant");

        message.getTitleIds().add("transferCancelledTitle");
        List<String> params = new ArrayList<String>();
        params.add(player.getName());
        message.getTitleParams().add(params);

        message.getContentIds().add("transferCancelledContent");
        params = new ArrayList<String>();
        params.add(player.getName());
        message.getContentParams().add(params);

        return message;
    }

    /*
    *****************************
    *         FRIENDLIES
    *****************************
     */

    //friendly offer answer
    public static Message buildFriendlyOfferMessage(boolean accepted, String currentDateString, FriendlyOffer fo) {
        // The title always names fo.getTo(). Its params list is added after the branch, since the
        // title and content lists are independent. The accepted body shows the match date from the
        // offer; the rejected body takes no parameters.
        Message message = new Message(currentDateString, false);
        message.setAuthorId("assistant");

        if (accepted) {
            message.getTitleIds().add("friendlyMatchOfferAcceptedTitle");
            message.getContentIds().add("friendlyMatchOfferAcceptedContent");
            List<String> params = new ArrayList<String>();
            params.add(fo.getDate());
            message.getContentParams().add(params);
        }
        else {
            message.getTitleIds().add("friendlyMatchOfferRejectedTitle");
            message.getContentIds().add("friendlyMatchOfferRejectedContent");
            List<String> params = new ArrayList<String>();
            message.getContentParams().add(params);
        }
        List<String> params = new ArrayList<String>();
        params.add(fo.getTo().getName());
        message.getTitleParams().add(params);

        return message;
    }

    //friendly match cancelled
    public static Message buildFriendlyMatchCancelledMessage(boolean accepted, String currentDateString, Team chosenTeam, Match friendly) {
        // Finds the opponent by reference comparison with chosenTeam. If the user's team is
        // neither side, rivalName stays empty. If it matched both sides, the away check runs last,
        // so the home team's name would win.
        String rivalName = "";
        if (friendly.getHomeTeam() == chosenTeam)
            rivalName = friendly.getAwayTeam().getName();
        if (friendly.getAwayTeam() == chosenTeam)
            rivalName = friendly.getHomeTeam().getName();

        Message message = new Message(currentDateString, false);
        message.setAuthorId("assistant");

        message.getTitleIds().add("friendlyMatchCancelledTitle");
        message.getContentIds().add("friendlyMatchCancelledContent");
        List<String> params = new ArrayList<String>();
        params.add(rivalName);
        message.getTitleParams().add(params);
        params = new ArrayList<String>();
        params.add(rivalName);
        params.add(friendly.getDate());
        message.getContentParams().add(params);

        return message;
    }

    //back from training camp
    public static Message buildTrainingCampCancelledMessage(String currentDateString) {
        // Uses the back-from-training-camp title and content ids, each with an empty params list.
        Message message = new Message(currentDateString, false);
        message.setAuthorId("assistant");

        message.getTitleIds().add("backFromTrainingCampTitle");
        message.getContentIds().add("backFromTrainingCampContent");
        List<String> params = new ArrayList<String>();
        message.getTitleParams().add(params);
        params = new ArrayList<String>();
        message.getContentParams().add(params);

        return message;
    }

    /*
    *****************************
    *     SANCTIONS AND INJURIES
    *****************************
     */

    public static Message buildFansBehaviourPenaltyMessage(String rivalName, long penalty, String behaviourType, String currentDateString, Context context) {
        // Unlike the other money builders, this one reads the currency from the "tf3Settings"
        // preferences, where currencyModifier defaults to 1.0 and currencyName to "EUR" when
        // unset. behaviourType must be the name of a string resource and is turned into localized
        // text here. The body order is behaviour, rival, then penalty, and the title takes no
        // parameters.
        Message message = new Message(currentDateString, false);
        message.setAuthorId("association");

        message.getTitleIds().add("fansBehaviourPenaltyTitle");
        message.getContentIds().add("fansBehaviourPenaltyContent");
        message.getTitleParams().add(new ArrayList<String>());
        List<String> params = new ArrayList<String>();
        params.add(context.getResources().getString(context.getResources().getIdentifier(behaviourType, "string", context.getPackageName())));
        params.add(rivalName);
        SharedPreferences preferences = context.getSharedPreferences("tf3Settings", Context.MODE_PRIVATE);
        float exchangeRate = preferences.getFloat("currencyModifier", 1.0f);
        String currencyName = preferences.getString("currencyName", "EUR");
        params.add(MoneyHelper.format((long)(penalty * exchangeRate), currencyName));
        message.getContentParams().add(params);

        return message;
    }

    /**
     * The length is given in started weeks, computed as integer daysToRecover / 7 plus one: 0 to 6
     * days show 1, 7 days show 2, and 20 days show 3. The training flag chooses between the
     * training and match wording.
     */
    public static Message buildInjuryMessage(boolean training, String currentDateString, Injury injury, String firstName) {
        Message message = new Message(currentDateString, false);
        message.setAuthorId("teamDoctor");

        message.getTitleIds().add("playerInjuredTitle");
        if (training)
            message.getContentIds().add("playerInjuredTrainingContent");
        else
            message.getContentIds().add("playerInjuredMatchContent");
        List<String> params = new ArrayList<String>();
        params.add(firstName);
        message.getTitleParams().add(params);
        params = new ArrayList<String>();
        params.add(firstName);
        params.add("" + (injury.getDaysToRecover() / 7 + 1));
        message.getContentParams().add(params);

        return message;
    }

    /**
     * The team doctor is the author, and the first name passed in is the only parameter of both
     * title and body.
     */
    public static Message buildReturnFromInjuryMessage(String currentDateString, String firstName) {
        Message message = new Message(currentDateString, false);
        message.setAuthorId("teamDoctor");

        message.getTitleIds().add("playerReturnedAfterInjuryTitle");
        message.getContentIds().add("playerReturnedAfterInjuryContent");
        List<String> params = new ArrayList<String>();
        params.add(firstName);
        message.getTitleParams().add(params);
        params = new ArrayList<String>();
        params.add(firstName);
        message.getContentParams().add(params);

        return message;
    }

    /**
     * The caller passes the first name already extracted. It fills both title and body.
     */
    public static Message buildContractExpiredMessage(String playerFirstName, String currentDateString) {
        Message message = new Message(currentDateString, false);
        message.setAuthorId("assistant");

        message.getTitleIds().add("contractExpiredTitle");
        message.getContentIds().add("contractExpiredContent");
        List<String> params = new ArrayList<String>();
        params.add(playerFirstName);
        message.getTitleParams().add(params);
        params = new ArrayList<String>();
        params.add(playerFirstName);
        message.getContentParams().add(params);

        return message;
    }

    /**
     * The age is turned into text by string concatenation and follows the first name in the body.
     */
    public static Message buildEndOfCareerMessage(String playerFirstName, int age, String currentDateString) {
        Message message = new Message(currentDateString, false);
        message.setAuthorId("assistant");

        message.getTitleIds().add("endOfCareerTitle");
        message.getContentIds().add("endOfCareerContent");
        List<String> params = new ArrayList<String>();
        params.add(playerFirstName);
        message.getTitleParams().add(params);
        params = new ArrayList<String>();
        params.add(playerFirstName);
        params.add(age + "");
        message.getContentParams().add(params);

        return message;
    }

    /**
     * The body order is the employee type's toString, the name, then the age cast to int, which
     * drops any fraction: 64.8 shows as "64".
     */
    public static Message buildEmployeeEndOfCareerMessage(Employee employee, String currentDateString) {
        Message message = new Message(currentDateString, false);
        message.setAuthorId("chairman");

        message.getTitleIds().add("employeeEndOfCareerTitle");
        message.getContentIds().add("employeeEndOfCareerContent");
        List<String> params = new ArrayList<String>();
        params.add(employee.getName());
        message.getTitleParams().add(params);
        params = new ArrayList<String>();
        params.add(employee.getType().toString());
        params.add(employee.getName());
        params.add((int) employee.getAge() + "");
        message.getContentParams().add(params);

        return message;
    }

    /**
     * Signed by the "spokesmanForFans" author. The rival's name fills both title and body.
     */
    public static Message buildRivalryMatchMessage(String rivalName, String currentDateString) {
        Message message = new Message(currentDateString, false);
        message.setAuthorId("spokesmanForFans");

        message.getTitleIds().add("rivalryMatchTitle");
        message.getContentIds().add("rivalryMatchContent");
        List<String> params = new ArrayList<String>();
        params.add(rivalName);
        message.getTitleParams().add(params);
        params = new ArrayList<String>();
        params.add(rivalName);
        message.getContentParams().add(params);

        return message;
    }

    /**
     * The name passed in fills both title and body.
     */
    public static Message buildYouthPlayerMovedMessage(String olderPlayersName, String currentDateString) {
        Message message = new Message(currentDateString, false);
        message.setAuthorId("assistant");

        message.getTitleIds().add("youthPlayerMovedTitle");
        message.getContentIds().add("youthPlayerMovedContent");
        List<String> params = new ArrayList<String>();
        params.add(olderPlayersName);
        message.getTitleParams().add(params);
        params = new ArrayList<String>();
        params.add(olderPlayersName);
        message.getContentParams().add(params);

        return message;
    }

    /*
    *****************************
    *         SEASON END
    *****************************
     */

    public static Message buildRelegationMessage(String currentDateString, Team chosenTeam) {
        // The title takes no parameters, and the body names the user's club.
        Message message = new Message(currentDateString, false);
        message.setAuthorId("chairman");

        message.getTitleIds().add("relegationTitle");
        message.getContentIds().add("relegationContent");
        message.getTitleParams().add(new ArrayList<String>());
        List<String> params = new ArrayList<String>();
        params.add(chosenTeam.getName());
        message.getContentParams().add(params);

        return message;
    }

    /**
     * A chairman notice without parameters; both lists still get an empty entry.
     */
    public static Message buildPromotionMessage(String currentDateString) {
        Message message = new Message(currentDateString, false);
        message.setAuthorId("chairman");

        message.getTitleIds().add("promotionTitle");
        message.getContentIds().add("promotionContent");
        message.getTitleParams().add(new ArrayList<String>());
        message.getContentParams().add(new ArrayList<String>());

        return message;
    }

    /**
     * Same parameterless shape, with the "bankrupcy" ids spelled as they are stored.
     */
    public static Message buildBankrupcyMessage(String currentDateString) {
        Message message = new Message(currentDateString, false);
        message.setAuthorId("chairman");

        message.getTitleIds().add("bankrupcyTitle");
        message.getContentIds().add("bankrupcyContent");
        message.getTitleParams().add(new ArrayList<String>());
        message.getContentParams().add(new ArrayList<String>());

        return message;
    }

    /**
     * Same parameterless shape, with the corruption texts.
     */
    public static Message buildCorruptionMessage(String currentDateString) {
        Message message = new Message(currentDateString, false);
        message.setAuthorId("chairman");

        message.getTitleIds().add("corruptionTitle");
        message.getContentIds().add("corruptionContent");
        message.getTitleParams().add(new ArrayList<String>());
        message.getContentParams().add(new ArrayList<String>());

        return message;
    }

    /**
     * relegation chooses which body ends the game; the title id is shared and neither part takes
     * parameters.
     */
    public static Message buildGameOverMessage(String currentDateString, boolean relegation) {
        Message message = new Message(currentDateString, false);
        message.setAuthorId("chairman");

        message.getTitleIds().add("gameOverTitle");
        if (!relegation)
            message.getContentIds().add("gameOverContent");
        else
            message.getContentIds().add("relegationGameOverContent");
        message.getTitleParams().add(new ArrayList<String>());
        message.getContentParams().add(new ArrayList<String>());

        return message;
    }

    /**
     * A parameterless chairman notice for the domestic cup.
     */
    public static Message buildDomesticCupMessage(String currentDateString) {
        Message message = new Message(currentDateString, false);
        message.setAuthorId("chairman");

        message.getTitleIds().add("domesticCupTitle");
        message.getContentIds().add("domesticCupContent");
        message.getTitleParams().add(new ArrayList<String>());
        message.getContentParams().add(new ArrayList<String>());

        return message;
    }

    /**
     * A parameterless chairman notice for the federation cup.
     */
    public static Message buildFederationCupMessage(String currentDateString) {
        Message message = new Message(currentDateString, false);
        message.setAuthorId("chairman");

        message.getTitleIds().add("federationCupTitle");
        message.getContentIds().add("federationCupContent");
        message.getTitleParams().add(new ArrayList<String>());
        message.getContentParams().add(new ArrayList<String>());

        return message;
    }

    /**
     * Only the body takes a parameter, the user's club name.
     */
    public static Message buildChampionsCupMessage(String currentDateString, Team chosenTeam) {
        Message message = new Message(currentDateString, false);
        message.setAuthorId("chairman");

        message.getTitleIds().add("championsCupTitle");
        message.getContentIds().add("championsCupContent");
        message.getTitleParams().add(new ArrayList<String>());
        List<String> params = new ArrayList<String>();
        params.add(chosenTeam.getName());
        message.getContentParams().add(params);

        return message;
    }

    /**
     * Measures how expected the title was by counting the teams in the list, other than
     * chosenTeam, whose getSkill() is strictly higher. Fewer than four stronger teams counts as a
     * favourite: with three, the favourite text names the club; with four or more, the
     * non-favourite text takes no parameters. Teams of equal skill are not counted, and chosenTeam
     * may or may not be in the list.
     */
    public static Message buildChampionMessage(String currentDateString, List<Team> teams, Team chosenTeam) {
        Message message = new Message(currentDateString, false);
        message.setAuthorId("chairman");

        message.getTitleIds().add("championTitle");
        int teamsAbove = 0;
        for (Team t : teams) {
            if (t != chosenTeam && chosenTeam.getSkill() < t.getSkill())
                teamsAbove++;
        }
        if (teamsAbove < 4) {
            message.getContentIds().add("championContentFavorite");
            List<String> params = new ArrayList<String>();
            params.add(chosenTeam.getName());
            message.getContentParams().add(params);
        }
        else {
            message.getContentIds().add("championContentNonFavorite");
            message.getContentParams().add(new ArrayList<String>());
        }
        message.getTitleParams().add(new ArrayList<String>());

        return message;
    }

    /*
    *****************************
    *         END OF LOAN
    *****************************
     */

    public static Message buildLoanEndedMessage(String currentDateString, ContractWithPlayer contractWithPlayer) {
        // Names the returning player and contractWithPlayer.getTeam(), in that order, in both
        // title and body.
        Message message = new Message(currentDateString, false);
        message.setAuthorId("assistant");

        message.getTitleIds().add("playerReturnedTitle");
        message.getContentIds().add("playerReturnedContent");
        List<String> params = new ArrayList<String>();
        params.add(contractWithPlayer.getPlayer().getName());
        params.add(contractWithPlayer.getTeam().getName());
        message.getTitleParams().add(params);
        params = new ArrayList<String>();
        params.add(contractWithPlayer.getPlayer().getName());
        params.add(contractWithPlayer.getTeam().getName());
        message.getContentParams().add(params);

        return message;
    }

    /*
    *****************************
    *    FREE AGENT RECOMMENDED
    *****************************
     */

    public static Message buildFreeAgentRecommendedMessage(TransferOffer offer, Employee playerAgent, Team formerClub, String currentDateString, Context context, float exchangeRate, String currencyName) {
        // The author is the agent's own name. The body parameters are, in order: agent, player,
        // former club, the offer's salary and the agent's fee (each multiplied by exchangeRate,
        // truncated and formatted), and the player's first position as text. The "transfers"
        // button is attached.
        Message message = new Message(currentDateString, false);
        message.setAuthorId(playerAgent.getName());

        message.getTitleIds().add("freeAgentRecommendedTitle");
        message.getContentIds().add("freeAgentRecommendedContent");
        List<String> params = new ArrayList<String>();
        params.add(offer.getPlayer().getName());
        message.getTitleParams().add(params);
        params = new ArrayList<String>();
        params.add(playerAgent.getName());
        params.add(offer.getPlayer().getName());
        params.add(formerClub.getName());
        params.add(MoneyHelper.format((long)(offer.getPlayerSalary() * exchangeRate), currencyName));
        params.add(MoneyHelper.format((long)(offer.getAgentsFee() * exchangeRate), currencyName));
        params.add(offer.getPlayer().getFirstPosition() + "");
        message.getContentParams().add(params);

        message.setButtonId("transfers");

        return message;
    }

    /*
    *****************************
    *  TRIBUNE CLOSED DUE TO MAINTENANCE
    *****************************
     */

    public static Message buildTribuneClosedDueToMaintenance(String currentDateString, String tribuneSectionName, int daysToAvailable) {
        // The title has no parameters. The body gets the stand section's name and the days until
        // it reopens as plain text.
        Message message = new Message(currentDateString, false);
        message.setAuthorId("chairman");

        message.getTitleIds().add("tribuneClosedDueToMaintenanceTitle");
        message.getContentIds().add("tribuneClosedDueToMaintenanceContent");
        List<String> params = new ArrayList<String>();
        message.getTitleParams().add(params);
        params = new ArrayList<String>();
        params.add(tribuneSectionName);
        params.add("" + daysToAvailable);
        message.getContentParams().add(params);

        return message;
    }

    /*
    *****************************
    *  NEW JOB OFFER
    *****************************
     */

    public static Message buildNewJobOfferMessage(String currentDateString, JobOffer jobOffer) {
        // The offering club's name fills title and body, and the "jobOffers" button is attached.
        Message message = new Message(currentDateString, false);
        message.setAuthorId("chairman");

        message.getTitleIds().add("newJobOfferTitle");
        message.getContentIds().add("newJobOfferContent");
        List<String> params = new ArrayList<String>();
        params.add(jobOffer.getTeam().getName());
        message.getTitleParams().add(params);
        params = new ArrayList<String>();
        params.add(jobOffer.getTeam().getName());
        message.getContentParams().add(params);

        message.setButtonId("jobOffers");

        return message;
    }

    /*
    *****************************
    *  FRIENDLY OFFER AWAITING
    *****************************
     */

    public static Message buildFriendlyOfferAwaitingMessage(String currentDateString, Team rivalTeam, Team chosenTeam, Context context) {
        // The country suffix is added when the two teams' Country objects are different instances.
        // This comparison is by reference, not equals as in buildOfferReceivedMessage, and the
        // rival's country must be non-null whenever it differs. The title always keeps the plain
        // name.
        Message message = new Message(currentDateString, false);
        message.setAuthorId("chairman");

        message.getTitleIds().add("friendlyOfferAwaitingTitle");
        message.getContentIds().add("friendlyOfferAwaitingContent");
        List<String> params = new ArrayList<String>();
        params.add(rivalTeam.getName());
        message.getTitleParams().add(params);
        params = new ArrayList<String>();
        if (chosenTeam.getCountry() != rivalTeam.getCountry())
            params.add(rivalTeam.getName() + " (" + context.getResources().getString(context.getResources().getIdentifier(rivalTeam.getCountry().getCode(), "string", context.getPackageName())) + ")");
        else
            params.add(rivalTeam.getName());
        message.getContentParams().add(params);

        message.setButtonId("friendlyOffers");

        return message;
    }

    /*
    *****************************
    *  MATCH FIXING FAILED
    *****************************
     */

    public static Message buildMatchFixingFailedMessage(String currentDateString, long bribe, Team rivalTeam, boolean userFailed) {
        // userFailed chooses which side's failure is reported; the ids keep the "build" prefix as
        // stored. The bribe goes into the body as a raw number after the rival's name, with no
        // exchange rate or currency formatting, and the title takes no parameters.
        Message message = new Message(currentDateString, false);
        message.setAuthorId("richie");

        if (userFailed) {
            message.getTitleIds().add("buildMatchFixingUserFailedTitle");
            message.getContentIds().add("buildMatchFixingUserFailedContent");
        }
        else {
            message.getTitleIds().add("buildMatchFixingRichieFailedTitle");
            message.getContentIds().add("buildMatchFixingRichieFailedContent");
        }
        List<String> params = new ArrayList<String>();
        message.getTitleParams().add(params);
        params = new ArrayList<String>();
        params.add(rivalTeam.getName());
        params.add(bribe + "");
        message.getContentParams().add(params);

        return message;
    }

    /*
    *****************************
    *  SCOUT CONTINUES SEARCHING
    *****************************
     */

    public static Message buildScoutsContinuesSearchingMessage(String currentDateString, Scout scout) {
        // The body names the scout and the number of recommendations gathered so far. With more
        // than three, say five, a second paragraph names the players at index 0 and 1 in the
        // list's current order; with three or fewer, it is left out. The list entries are cast to
        // ScoutRecommendation.
        Message message = new Message(currentDateString, false);
        message.setAuthorId("assistant");

        message.getTitleIds().add("scoutContinuesSearchingTitle");
        message.getContentIds().add("scoutContinuesSearchingContent");
        List<String> params = new ArrayList<String>();
        params.add(scout.getName());
        message.getTitleParams().add(params);
        params = new ArrayList<String>();
        params.add(scout.getName());
        params.add(scout.getCurrentAssignment().getRecommendations().size() + "");
        message.getContentParams().add(params);
        if (scout.getCurrentAssignment().getRecommendations().size() > 3) {
            message.getContentIds().add("mostPromisingPlayersContent");
            params = new ArrayList<String>();
            params.add(((ScoutRecommendation) scout.getCurrentAssignment().getRecommendations().get(0)).getPlayer().getName());
            params.add(((ScoutRecommendation) scout.getCurrentAssignment().getRecommendations().get(1)).getPlayer().getName());
            message.getContentParams().add(params);
        }
        message.setButtonId("scouting");

        return message;
    }

    /*
    *****************************
    *      PLAYER PSYCHICS
    *****************************
     */

    public static Message buildPlayerPsychicEvent(Player player, PlayerPsychicEventType playerPsychicEventType, String currentDateString) {
        // Each event type selects its own title and content id pair, and the player's name fills
        // both.
        Message message = new Message(currentDateString, false);
        message.setAuthorId("assistant");

        switch (playerPsychicEventType) {
            case BAD_INTERVIEW:
                message.getTitleIds().add("playerGaveBadInterviewTitle");
                message.getContentIds().add("playerGaveBadInterviewContent");
                break;
            case BAD_TWEETS:
                message.getTitleIds().add("playerDidBadTweetsTitle");
                message.getContentIds().add("playerDidBadTweetsContent");
                break;
            case CLUBBING:
                message.getTitleIds().add("playerCaughtClubbingTitle");
                message.getContentIds().add("playerCaughtClubbingContent");
                break;
            case HARD_TRAINING:
                message.getTitleIds().add("playerTrainedHardTitle");
                message.getContentIds().add("playerTrainedHardContent");
                break;
            case TRAINING_MISSED:
                message.getTitleIds().add("playerMissedTrainingTitle");
                message.getContentIds().add("playerMissedTrainingContent");
                break;
            case TRAINING_WITH_YOUTH:
                message.getTitleIds().add("playerTrainedWithYouthTitle");
                message.getContentIds().add("playerTrainedWithYouthContent");
                break;
            case VISITING_CHILDREN:
                message.getTitleIds().add("playerVisitedChildrenTitle");
                message.getContentIds().add("playerVisitedChildrenContent");
                break;
            default:
                break;
        }

        List<String> params = new ArrayList<String>();
        params.add(player.getName());
        message.getTitleParams().add(params);
        params = new ArrayList<String>();
        params.add(player.getName());
        message.getContentParams().add(params);

        return message;
    }

    /*
    *****************************
    *      SCOUT REPORT
    *****************************
     */

    public static Message buildScoutReportMessage(String currentDateString, Scout scout, ScoutRecommendation scoutReport, Team chosenTeam) {
        // Builds a report of several paragraphs, written under the scout's name: an intro, the
        // player's position, a comparison with the user's best player there, and an age or
        // potential verdict.
        Message message = new Message(currentDateString, false);
        message.setAuthorId(scout.getName());

        message.getTitleIds().add("scoutReportTitle");
        List<String> params = new ArrayList<String>();
        params.add(scoutReport.getPlayer().getName());
        message.getTitleParams().add(params);

        message.getContentIds().add("scoutReportContent");
        params = new ArrayList<String>();
        params.add(scoutReport.getPlayer().getName());
        message.getContentParams().add(params);
        // The player's first position drives the comparison: both skills below are read with
        // getSkill(pos).
        Position pos = scoutReport.getPlayer().getFirstPosition();

        message.getContentIds().add("scoutReportContent2");
        params = new ArrayList<String>();
        params.add(scoutReport.getPlayer().getName());
        params.add(pos + "");
        message.getContentParams().add(params);

        //comparison player
        Player compare = null;
        // Picks the user's player with the highest skill at that position. The first player seeds
        // compare, and ties keep the earlier one. chosenTeam must have at least one player;
        // otherwise compare stays null and the subtraction below throws a NullPointerException.
        for (Player p : chosenTeam.getPlayers()) {
            if (compare == null)
                compare = p;
            if (compare.getSkill(pos) < p.getSkill(pos))
                compare = p;
        }

        int difference = scoutReport.getPlayer().getSkill(pos) - compare.getSkill(pos);

        // Bands of the skill gap: above 15 is much better, 1 to 15 is slightly better, -14 to 0 is
        // slightly worse, and -15 or below is much worse. For example, 72 against the best squad
        // player's 60 gives 12, which is slightly better, and an exact tie counts as slightly
        // worse.
        if (difference > 15)
            message.getContentIds().add("scoutReportContentMuchBetter");
        else if (difference > 0)
            message.getContentIds().add("scoutReportContentSlightlyBetter");
        else if (difference > -15)
            message.getContentIds().add("scoutReportContentSlightlyWorse");
        else
            message.getContentIds().add("scoutReportContentMuchWorse");
        params = new ArrayList<String>();
        params.add(compare.getName());
        message.getContentParams().add(params);

        // Age comes before potential. Over 34 gets the old text and 32 to 34 the not-young text,
        // regardless of rating. Younger players are graded by recommendation level 5, 4, 3 or 2,
        // and any other level falls to very low potential.
        if (scoutReport.getPlayer().getAge() > 34)
            message.getContentIds().add("scoutReportContentOld");
        else if (scoutReport.getPlayer().getAge() > 31)
            message.getContentIds().add("scoutReportContentNotYoung");
        else {
            if (scoutReport.getRecommendationLevel() == 5)
                message.getContentIds().add("scoutReportContentVeryHighPotential");
            else if (scoutReport.getRecommendationLevel() == 4)
                message.getContentIds().add("scoutReportContentHighPotential");
            else if (scoutReport.getRecommendationLevel() == 3)
                message.getContentIds().add("scoutReportContentQuiteHighPotential");
            else if (scoutReport.getRecommendationLevel() == 2)
                message.getContentIds().add("scoutReportContentLowPotential");
            else
                message.getContentIds().add("scoutReportContentVeryLowPotential");
        }
        // One empty list serves whichever age or potential paragraph was added.
        params = new ArrayList<String>();
        message.getContentParams().add(params);

        return message;
    }

    /*
    *****************************
    *         ARTICLES
    *****************************
     */

    public static Message buildLastTransfersArticle(String currentDateString, List<TransferOffer> transfersMadeThisWindow) {
        // Articles pass true to the Message constructor and set no author, unlike the mail
        // builders.
        Message message = new Message(currentDateString, true);

        message.getTitleIds().add("aiTransfersTitle");
        List<String> params = new ArrayList<String>();
        message.getTitleParams().add(params);

        message.getContentIds().add("aiTransfersContent");
        params = new ArrayList<String>();
        message.getContentParams().add(params);

        // Sorts the caller's list in place, highest player skill first, so the article lists the
        // strongest players first and the caller keeps the new order. The raw Comparator casts
        // each element to TransferOffer.
        Collections.sort(transfersMadeThisWindow, new Comparator() {
            public int compare(Object o1, Object o2) {
                TransferOffer t1 = (TransferOffer)o1;
                TransferOffer t2 = (TransferOffer)o2;

                return t1.getPlayer().getSkill() > t2.getPlayer().getSkill() ? -1 : (t1.getPlayer().getSkill() < t2.getPlayer().getSkill() ? 1 : 0);
            }
        });

        // A fresh, unseeded Random is created on each call, so the quoted fees differ between
        // calls.
        Random r = new Random();
        for (TransferOffer transferOffer : transfersMadeThisWindow) {
            // Only offers flagged as from the last seven days are reported, and each flag is
            // cleared once used, so a later call skips them. The quoted fee is the player's value
            // at rate 1.0 times a random factor from 0.75 up to but not including 1.25: a
            // 2,000,000 player shows somewhere between 1,500,000 and 2,500,000. It is always
            // quoted in EUR, whatever the user's currency.
            if (transferOffer.isFromLastSevenDays()) {
                message.getContentIds().add("aiTransfer");
                params = new ArrayList<String>();
                params.add(transferOffer.getPlayer().getName());
                params.add(transferOffer.getTeam().getName());
                // Each line's parameters are the player, the offer's team, and a combined
                // "player's current club, price EUR" text.
                params.add(transferOffer.getPlayer().getTeam().getName() + ", " + MoneyHelper.shortFormat((long) (transferOffer.getPlayer().getValue(1.0) * (0.75 + r.nextFloat() / 2)), "EUR") + " EUR");
                message.getContentParams().add(params);
                transferOffer.setFromLastSevenDays(false);
            }
        }

        return message;
    }

    public static Message buildPlayersOfMonthMessage(Country country, boolean world, List<Player> countryPlayersOfMonth, String lastDateString, String currentDateString, Context context) {
        // The month named is taken from lastDateString, not from the current date. world switches
        // the region name from the country to its continent, and both are resolved as string
        // resources by their code.
        Message message = new Message(currentDateString, true);

        String monthName = StringHelper.getMonthName(lastDateString, false, context);

        message.getTitleIds().add("playerOfTheMonthTitle");
        List<String> params = new ArrayList<String>();
        String countryName;
        if (world) {
            countryName = context.getString(context.getResources().getIdentifier(country.getContinent().getCode(), "string", context.getPackageName()));
        }
        else {
            countryName = context.getString(context.getResources().getIdentifier(country.getCode(), "string", context.getPackageName()));
        }
        params.add(countryName);
        message.getTitleParams().add(params);

        message.getContentIds().add("playerOfTheMonthContent");
        params = new ArrayList<String>();
        // The list must hold at least three players: the first three are reported and the rest
        // ignored. A player with no team shows "-", because getName on the null team throws a
        // NullPointerException that is caught. The body order is first player, his team, month,
        // region, then the second and third players each with their team.
        params.add(countryPlayersOfMonth.get(0).getName());
        try {
            params.add(countryPlayersOfMonth.get(0).getTeam().getName());
        } catch (NullPointerException e) {
            params.add("-");
        }
        params.add(monthName);
        params.add(countryName);
        params.add(countryPlayersOfMonth.get(1).getName());
        try {
            params.add(countryPlayersOfMonth.get(1).getTeam().getName());
        } catch (NullPointerException e) {
            params.add("-");
        }
        params.add(countryPlayersOfMonth.get(2).getName());
        try {
            params.add(countryPlayersOfMonth.get(2).getTeam().getName());
        } catch (NullPointerException e) {
            params.add("-");
        }
        message.getContentParams().add(params);

        return message;
    }

    public static Message buildPlayersOfYearMessage(Country country, boolean world, List<PlayerStatsTableItem> countryPlayersOfYear, String currentDateString, Context context) {
        // Same approach as buildPlayersOfMonthMessage but without a month. It reads the player out
        // of each of the first three table items, which must exist, and the body order is first
        // player, team, region, then the second and third players with their teams.
        Message message = new Message(currentDateString, true);

        message.getTitleIds().add("playerOfTheYearTitle");
        List<String> params = new ArrayList<String>();
        String countryName;
        if (world) {
            countryName = context.getString(context.getResources().getIdentifier(country.getContinent().getCode(), "string", context.getPackageName()));
        }
        else {
            countryName = context.getString(context.getResources().getIdentifier(country.getCode(), "string", context.getPackageName()));
        }
        params.add(countryName);
        message.getTitleParams().add(params);

        message.getContentIds().add("playerOfTheYearContent");
        params = new ArrayList<String>();
        params.add(countryPlayersOfYear.get(0).getPlayer().getName());
        try {
            params.add(countryPlayersOfYear.get(0).getPlayer().getTeam().getName());
        } catch (NullPointerException e) {
            params.add("-");
        }
        params.add(countryName);
        params.add(countryPlayersOfYear.get(1).getPlayer().getName());
        try {
            params.add(countryPlayersOfYear.get(1).getPlayer().getTeam().getName());
        } catch (NullPointerException e) {
            params.add("-");
        }
        params.add(countryPlayersOfYear.get(2).getPlayer().getName());
        try {
            params.add(countryPlayersOfYear.get(2).getPlayer().getTeam().getName());
        } catch (NullPointerException e) {
            params.add("-");
        }
        message.getContentParams().add(params);

        return message;
    }

    public static Message buildBadArticleInMedia(String currentDateString) {
        // Mail from the assistant without parameters; unlike the articles above, it is built with
        // false.
        Message message = new Message(currentDateString, false);
        message.setAuthorId("assistant");

        message.getTitleIds().add("badArticleInMediaTitle");
        message.getContentIds().add("badArticleInMediaContent");
        message.getTitleParams().add(new ArrayList<String>());
        message.getContentParams().add(new ArrayList<String>());

        return message;
    }

    /*
    *****************************
    *      CONTRACT EXPIRATION REMINDER
    *****************************
     */

    public static Message buildContractExpirationReminderMessage(List<Player> playersWithExpiringContracts, String currentDateString, Context context) {
        // The body is an opening paragraph, one player paragraph per list entry, and a closing
        // paragraph. For two players, the content ids read content1, content2, content2, content3,
        // each content2 carrying that player's name and first position. An empty list leaves just
        // the opening and closing, and the title takes no parameters.
        Message message = new Message(currentDateString, false);
        message.setAuthorId("assistant");

        message.getTitleIds().add("contract_expiration_reminder_title");
        List<String> params = new ArrayList<String>();
        message.getTitleParams().add(params);

        message.getContentIds().add("contract_expiration_reminder_content1");
        message.getContentParams().add(new ArrayList<String>());

        for (Player player : playersWithExpiringContracts) {
            message.getContentIds().add("contract_expiration_reminder_content2");
            List<String> param = new ArrayList<String>();
            param.add(player.getName());
            param.add(player.getFirstPosition().toString());
            message.getContentParams().add(param);
        }

        message.getContentIds().add("contract_expiration_reminder_content3");
        message.getContentParams().add(new ArrayList<String>());

        return message;
    }

    /*
    *****************************
    *      OFFERS WITHDRAWN
    *****************************
     */

    public static Message buildTransferOfferWithdrawnMessage(String currentDateString, String playerName) {
        // The withdrawal notices from here down share one shape: the chairman is the author, and
        // the given name, passed as a plain string, fills both title and body.
        Message message = new Message(currentDateString, false);
        message.setAuthorId("chairman");

        message.getTitleIds().add("transferOfferWithdrawnTitle");
        message.getContentIds().add("transferOfferWithdrawnContent");
        List<String> params = new ArrayList<String>();
        params.add(playerName);
        message.getTitleParams().add(params);
        params = new ArrayList<String>();
        params.add(playerName);
        message.getContentParams().add(params);

        return message;
    }

    /**
     * Contract-offer variant; playerName is the only parameter.
     */
    public static Message buildContractOfferWithdrawnMessage(String currentDateString, String playerName) {
        Message message = new Message(currentDateString, false);
        message.setAuthorId("chairman");

        message.getTitleIds().add("contractOfferWithdrawnTitle");
        message.getContentIds().add("contractOfferWithdrawnContent");
        List<String> params = new ArrayList<String>();
        params.add(playerName);
        message.getTitleParams().add(params);
        params = new ArrayList<String>();
        params.add(playerName);
        message.getContentParams().add(params);

        return message;
    }

    /**
     * Loan-offer variant, with the same single player-name parameter.
     */
    public static Message buildLoanOfferWithdrawnMessage(String currentDateString, String playerName) {
        Message message = new Message(currentDateString, false);
        message.setAuthorId("chairman");

        message.getTitleIds().add("loanOfferWithdrawnTitle");
        message.getContentIds().add("loanOfferWithdrawnContent");
        List<String> params = new ArrayList<String>();
        params.add(playerName);
        message.getTitleParams().add(params);
        params = new ArrayList<String>();
        params.add(playerName);
        message.getContentParams().add(params);

        return message;
    }

    /**
     * Friendly-offer variant, naming the rival instead of a player.
     */
    public static Message buildFriendlyOfferWithdrawnMessage(String currentDateString, String rivalName) {
        Message message = new Message(currentDateString, false);
        message.setAuthorId("chairman");

        message.getTitleIds().add("friendlyOfferWithdrawnTitle");
        message.getContentIds().add("friendlyOfferWithdrawnContent");
        List<String> params = new ArrayList<String>();
        params.add(rivalName);
        message.getTitleParams().add(params);
        params = new ArrayList<String>();
        params.add(rivalName);
        message.getContentParams().add(params);

        return message;
    }

    /**
     * Sponsorship variant, naming the sponsor.
     */
    public static Message buildSponsorshipOfferWithdrawnMessage(String currentDateString, String sponsorName) {
        Message message = new Message(currentDateString, false);
        message.setAuthorId("chairman");

        message.getTitleIds().add("sponsorshipOfferWithdrawnTitle");
        message.getContentIds().add("sponsorshipOfferWithdrawnContent");
        List<String> params = new ArrayList<String>();
        params.add(sponsorName);
        message.getTitleParams().add(params);
        params = new ArrayList<String>();
        params.add(sponsorName);
        message.getContentParams().add(params);

        return message;
    }

    /**
     * Job-offer variant, naming the club whose offer lapsed.
     */
    public static Message buildJobOfferWithdrawnMessage(String currentDateString, String teamName) {
        Message message = new Message(currentDateString, false);
        message.setAuthorId("chairman");

        message.getTitleIds().add("jobOfferWithdrawnTitle");
        message.getContentIds().add("jobOfferWithdrawnContent");
        List<String> params = new ArrayList<String>();
        params.add(teamName);
        message.getTitleParams().add(params);
        params = new ArrayList<String>();
        params.add(teamName);
        message.getContentParams().add(params);

        return message;
    }
}
