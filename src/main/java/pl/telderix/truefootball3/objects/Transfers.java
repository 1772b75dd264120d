/*
 * Keeps the user team's transfer state and advances it one game day at a time. Offers sit in three
 * lists: offers (new bids, both made and received), negotiatingOffers (counter-bids) and
 * acceptedOffers (deals waiting on the player's own decision), and each day's processing moves
 * them between these lists. nextDay first resolves and expires offers in checkOffers, then may
 * create incoming club offers, ends due loans, carries out scheduled signings and may suggest a
 * free agent. The moves change team rosters, the youth squad, scouting reports, finances and the
 * inbox, and futurePlayersIn and playersOnLoan hold the dated contracts that later days act on.
 */
package pl.telderix.truefootball3.objects;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Random;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.enums.ContractType;
import pl.telderix.truefootball3.enums.EmployeeType;
import pl.telderix.truefootball3.enums.OfferAnswer;
import pl.telderix.truefootball3.enums.TransferOfferType;
import pl.telderix.truefootball3.generators.PeopleGenerator;
import pl.telderix.truefootball3.generators.PlayerGenerator;
import pl.telderix.truefootball3.helpers.MessageHelper;

public class Transfers implements Serializable{
	/**
	 * The fixed serialVersionUID lets saved instances be read back while the fields stay
	 * compatible; changing it makes Java reject older serialized data with InvalidClassException.
	 */
	private static final long serialVersionUID = -5604363951814317689L;
	/**
	 * Holds both the user's own bids and bids received from other clubs; the isMade and isReceived
	 * flags tell them apart, and getOffersMade and getOffersReceived filter on them.
	 */
	List<TransferOffer> offers = new ArrayList<TransferOffer>();
	/**
	 * BUY or LOAN deals the user's club has agreed to (or higher bids the selling club accepted);
	 * checkOffers counts down their daysToResponse and then lets the player decide at random.
	 */
	List<TransferOffer> acceptedOffers = new ArrayList<TransferOffer>();
	/**
	 * Holds counter-offers from other clubs (received, not made) and the user's counter-bids
	 * (made); checkOffers treats the two kinds differently.
	 */
	List<TransferOffer> negotiatingOffers = new ArrayList<TransferOffer>();
	/**
	 * Contracts that take effect on a later start date; checkPlayersToSign carries one out when
	 * its start date equals today.
	 */
	List<ContractWithPlayer> futurePlayersIn = new ArrayList<ContractWithPlayer>();
	/**
	 * Loan records for players loaned in and loaned out; during a loan the player's own team field
	 * stays on the parent club, and returnPlayersFromLoan uses that field to send the player back.
	 */
	List<ContractWithPlayer> playersOnLoan = new ArrayList<ContractWithPlayer>();
	/**
	 * Players listed here get BUY offers with a 1-in-3 daily chance instead of 1 in 300 (see
	 * receivePossibleOffer).
	 */
	List<Player> transferList = new ArrayList<Player>();
	/**
	 * Read only by receivePossibleOffer, where it raises the daily LOAN offer chance to 1 in 3.
	 */
	List<Player> toLoanList = new ArrayList<Player>();
	/**
	 * Only read by changedClubThisWindow here; the setter replaces it.
	 */
	List<TransferOffer> transfersMadeThisWindow = new ArrayList<TransferOffer>();
	
	/**
	 * Only checkOffers and the later receive steps report new offers, and each later receive step
	 * runs only while none has been reported yet, so a day gives at most one kind of new offer.
	 * Loans end before scheduled signings are carried out, and both run every day.
	 */
	public boolean nextDay(World world, Media media, Time time, Inbox inbox, Finances finances, Youth youth, Scouting scouting, Team chosenTeam, Context context){
		boolean isNewOffer = checkOffers(time, media, inbox, finances, youth, chosenTeam, scouting, context);
		if(!isNewOffer){
			isNewOffer = receivePossibleOffers(world, time, inbox, chosenTeam, context);
		}
		returnPlayersFromLoan(time, inbox, chosenTeam);
		checkPlayersToSign(time, media, inbox, finances, youth, chosenTeam, scouting, context);
		if(!isNewOffer){
			isNewOffer = receivePossibleFreeAgentRecommendations(world, time, inbox, chosenTeam, context);
		}
		return isNewOffer;
	}
	
	/**
	 * Acts only on CONTRACT offers and signs a free agent at once: the player goes to the user's
	 * team with a REGULAR contract at the offered salary, a PlayerExtended wrapper joins the
	 * squad, the agent's fee is booked as a negative finance item and the offer is dropped; other
	 * offer types are left unchanged.
	 */
	public void aiAcceptOffer(TransferOffer transferOffer, Team chosenTeam, Time time, Inbox inbox, Finances finances){
		if(transferOffer.getType() == TransferOfferType.CONTRACT){
			transferOffer.getPlayer().setSelection((byte)-1);
			transferOffer.getPlayer().setTeam(chosenTeam);
			Contract contract = new Contract(transferOffer.getContractEnd(), chosenTeam, (int)transferOffer.getPlayerSalary(), ContractType.REGULAR);
			transferOffer.getPlayer().setCurrentContract(contract);
			chosenTeam.getPlayers().add(new PlayerExtended(transferOffer.getPlayer()));
			finances.add(new FinanceItem(time.getCurrentDateString(), -transferOffer.getAgentsFee(), "agentsFee"));
			inbox.addMessage(MessageHelper.buildContractWithFreeAgentSignedMessage(time.getCurrentDateString(), transferOffer.getPlayer()));
			offers.remove(transferOffer);
		}
	}
	
	/**
	 * Only BUY and LOAN offers move to acceptedOffers; after the 2-day countdown in checkOffers
	 * the player decides whether to go. Offers of other types stay in offers.
	 */
	public void userAcceptOffer(TransferOffer transferOffer){
		if(transferOffer.getType() == TransferOfferType.BUY || transferOffer.getType() == TransferOfferType.LOAN){
			transferOffer.setDaysToResponse((byte)2);
			acceptedOffers.add(transferOffer);
			offers.remove(transferOffer);
		}
	}
	
	/**
	 * Turns a club's counter-offer that the user accepted into a made offer in offers, so
	 * getOffersMade picks it up and checkOffers gives it a fresh answer when the 2-day countdown
	 * reaches zero.
	 */
	public void acceptOfferAfterNegotiations(TransferOffer transferOffer){
		transferOffer.setDaysToResponse((byte)2);
		transferOffer.setReceived(false);
		transferOffer.setMade(true);
		offers.add(transferOffer);
		negotiatingOffers.remove(transferOffer);
	}
	
	/**
	 * Drops the offer silently, with no inbox message.
	 */
	public void rejectOffer(TransferOffer transferOffer){
		offers.remove(transferOffer);
	}
	
	/**
	 * Moves the user's raised bid to negotiatingOffers as a made offer. Because its daysToResponse
	 * only drops from 2 to 1 in the first loop of checkOffers, the price check at the end of the
	 * next checkOffers call decides it.
	 */
	public void negotiateBuyOffer(TransferOffer offerAfterNegotiating){
		offerAfterNegotiating.setDaysToResponse((byte)2);
		offerAfterNegotiating.setReceived(false);
		offerAfterNegotiating.setMade(true);
		negotiatingOffers.add(offerAfterNegotiating);
		offers.remove(offerAfterNegotiating);
	}
	
	/**
	 * Chance is 1 in 10 per day in January, June and July and 1 in 50 in the other months. A hit
	 * creates a generated player, turns him into a teamless free agent and posts a CONTRACT offer
	 * with the agent's terms.
	 */
	private boolean receivePossibleFreeAgentRecommendations(World world, Time time, Inbox inbox, Team chosenTeam, Context context){
		boolean isNewOffer = false;
		int chance = 10;
		if((time.getCalendar().get(Calendar.MONTH)!=Calendar.JANUARY) && (time.getCalendar().get(Calendar.MONTH)!=Calendar.JUNE) && (time.getCalendar().get(Calendar.MONTH)!=Calendar.JULY)){
			chance = 50;
		}
		Random random = new Random();
		int k = random.nextInt(chance);
		if(k==0){
			PlayerGenerator pg = new PlayerGenerator(context);
			Player player = pg.generateOnePlayer(time, world.getFreeAgentTeam(chosenTeam), null, false);
			// When the generator returns no player, no offer is made that day.
			if(player==null){
				isNewOffer = false;
			}
			else{
				PeopleGenerator peopleGenerator = new PeopleGenerator(context);
				Employee playerAgent = peopleGenerator.generateOnePerson(player.getTeam().getCountry(), (float)0.0, (byte)0, EmployeeType.OTHER);
				Team formerTeam = player.getTeam();
				// Clearing the team makes checkOffers answer a later user offer with the
				// no-argument check() and sign him directly.
				player.setTeam(null);
				// Example: a monthly salary of 2000 gives a wanted salary of 3000 and an agent's
				// fee of 15000.
				long wantedSalary = (long)(player.getCurrentContract().getMonthSalary(1.0)*1.5);
				long agentsFee = wantedSalary*5;
				TransferOffer transferOffer = new TransferOffer((byte)5, chosenTeam, player, 0, wantedSalary, -1, TransferOfferType.CONTRACT);
				transferOffer.setDesiredSalary(wantedSalary);
				transferOffer.setAgentsFee(agentsFee);
				transferOffer.setReceived(true);
				offers.add(transferOffer);
				// The currency modifier and name (defaults 1 and "EUR") are used only to format
				// the inbox message.
				SharedPreferences sp = context.getSharedPreferences("tf3Settings", 0);
				float modifier = sp.getFloat("currencyModifier", 1);
				String currency = sp.getString("currencyName", "EUR");
				inbox.addMessage(MessageHelper.buildFreeAgentRecommendedMessage(transferOffer, playerAgent, formerTeam, time.getCurrentDateString(), context, modifier, currency));
				isNewOffer = true;
			}
		}
		return isNewOffer;
	}
	
	/**
	 * Contracts due today are collected in toRemove and taken out after the loop, because removing
	 * from futurePlayersIn while iterating it would throw ConcurrentModificationException.
	 * movePlayer runs with now=true, so a purchase the club cannot afford is cancelled but is
	 * still removed here.
	 */
	void checkPlayersToSign(Time time, Media media, Inbox inbox, Finances finances, Youth youth, Team chosenTeam, Scouting scouting, Context context){
		List<ContractWithPlayer> toRemove = new ArrayList<ContractWithPlayer>();
		for(ContractWithPlayer cwp : getFuturePlayersIn()){
			if(time.getContractStartDate(cwp.getStartDate()).equals(time.getCurrentDateString())){
				movePlayer(context, media, cwp.getPlayer(), cwp.getTeam(), cwp.getFutureValue(), cwp.getContract(), true, chosenTeam, inbox, finances, youth, time, scouting);
				toRemove.add(cwp);
			}
		}
		for(ContractWithPlayer cwp : toRemove){
			futurePlayersIn.remove(cwp);
		}
	}
	
	/**
	 * For each loan that ends today, the player rejoins the roster of his own team field and
	 * leaves the roster of the club named in the loan contract.
	 */
	private void returnPlayersFromLoan(Time time, Inbox inbox, Team chosenTeam){
		List<ContractWithPlayer> toRemove = new ArrayList<ContractWithPlayer>();
		for(ContractWithPlayer contractWithPlayer : playersOnLoan){
			if(time.getContractEndDate(contractWithPlayer.getEndDate()).equals(time.getCurrentDateString())){
				// A player left without a team, and not already in the user's squad, is given to
				// the user's team so that he has a roster to return to.
				if(contractWithPlayer.getPlayer().getTeam() == null){
					if(!chosenTeam.getPlayers().contains(contractWithPlayer.getPlayer())){
						contractWithPlayer.getPlayer().setTeam(chosenTeam);
					}
				}
				// When either club is still missing, the record is dropped without moving the
				// player or sending a message.
				if (contractWithPlayer.getPlayer().getTeam() == null || contractWithPlayer.getTeam() == null) {
					toRemove.add(contractWithPlayer);
					continue;
				}
				contractWithPlayer.getPlayer().getTeam().getPlayers().add(contractWithPlayer.getPlayer());
				contractWithPlayer.getTeam().getPlayers().remove(contractWithPlayer.getPlayer());
				contractWithPlayer.getPlayer().setSelection((byte)-1);
				toRemove.add(contractWithPlayer);
				inbox.addMessage(MessageHelper.buildLoanEndedMessage(time.getCurrentDateString(), contractWithPlayer));
			}
		}
		for(ContractWithPlayer cwp : toRemove){
			playersOnLoan.remove(cwp);
		}
	}
	
	/**
	 * Builds a new list on each call, so the caller can iterate it while the underlying lists
	 * change. acceptedOffers is not included.
	 */
	public List<TransferOffer> getOffersMade(){
		List<TransferOffer> result = new ArrayList<TransferOffer>();
		for(TransferOffer transferOffer : offers){
			if(transferOffer.isMade()){
				result.add(transferOffer);
			}
		}
		for(TransferOffer transferOffer : negotiatingOffers){
			if(transferOffer.isMade()){
				result.add(transferOffer);
			}
		}
		return result;
	}
	
	/**
	 * Same filtering as getOffersMade, but on the received flag.
	 */
	public List<TransferOffer> getOffersReceived(){
		List<TransferOffer> result = new ArrayList<TransferOffer>();
		for(TransferOffer transferOffer : offers){
			if(transferOffer.isReceived()){
				result.add(transferOffer);
			}
		}
		for(TransferOffer transferOffer : negotiatingOffers){
			if(transferOffer.isReceived()){
				result.add(transferOffer);
			}
		}
		return result;
	}
	
	/**
	 * Gives one player a random chance of one offer of the given type and returns it, or null.
	 * Players who already appear in any of the three offer lists (checked by reference) get
	 * nothing.
	 */
	TransferOffer receivePossibleOffer(Time time, World world, Player player, TransferOfferType tot, Random random, Team chosenTeam){
		boolean isOffered = false;
		for(TransferOffer to : acceptedOffers){
			if(to.getPlayer() == player){
				isOffered = true;
			}
		}
		for(TransferOffer to : offers){
			if(to.getPlayer() == player){
				isOffered = true;
			}
		}
		for(TransferOffer to : negotiatingOffers){
			if(to.getPlayer() == player){
				isOffered = true;
			}
		}
		// The base daily chance is 1 in 300, and 1 in 3 for a player listed for the requested
		// type.
		int chance = 300;
		if(transferList.contains(player) && tot == TransferOfferType.BUY){
			chance = 3;
		}
		else{
			if(toLoanList.contains(player) && tot == TransferOfferType.LOAN){
				chance = 3;
			}
		}
		if(random.nextInt(chance)==0 && !isOffered){
			List<Team> potentialBuyers = new ArrayList<Team>();
			List<Team> allTeams = world.getKnownTeams(true);
			// A club is a possible buyer only if it has at least one player in the same first
			// position and none of those players has a higher skill than this player.
			for(Team t : allTeams){
				if(t != chosenTeam){
					boolean want = true;
					boolean existPlayerWithPosition = false;
					for(Player p : t.getPlayers()){
						if(p != null){
							if(p.getFirstPosition() == player.getFirstPosition()){
								existPlayerWithPosition = true;
								if(player.getSkill()<p.getSkill()){
									want = false;
								}
							}
						}
					}
					// The non-short-circuit & gives the same result as && here, because both
					// operands are plain booleans.
					if(want & existPlayerWithPosition){
						potentialBuyers.add(t);
					}
				}
			}
			// Sorts buyers by team skill, highest first, so the random pick below comes only from
			// the five strongest (or all of them, if fewer than five).
			Collections.sort(potentialBuyers, new Comparator<Object>() {
		        public int compare(Object o1, Object o2) {
		            Team t1 = (Team) o1;
		            Team t2 = (Team) o2;
		            return ((t1.getSkill() > t2.getSkill()) ? -1 : (t1.getSkill() < t2.getSkill()) ? 1:0 );
		        }
			});
			if(!potentialBuyers.isEmpty()){
				Team buyer = potentialBuyers.get(random.nextInt(Math.min(potentialBuyers.size(), 5)));
				long value = 0;
				long salary = 0;
				if(tot == TransferOfferType.BUY){
					// BUY offers pass a random factor in the range [1, 2) to getValue; LOAN offers
					// carry the player's monthly salary as their value, and the salary field stays
					// 0.
					value = player.getValue(1+random.nextDouble());
				}
				if(tot == TransferOfferType.LOAN){
					value = (long)player.getCurrentContract().getMonthSalary(1.0);
				}
				TransferOffer offer = new TransferOffer((byte)5, buyer, player, value, salary, -1, tot);
				if(tot == TransferOfferType.LOAN){
					// The loan ends the day before six months after the next transfer window; for
					// a window date of 1 July that is 31 December.
					String nextTransferWindowDate = time.getNextAndNotCurrentTransferWindowDateString();
					GregorianCalendar calendar = Time.getCalendar(nextTransferWindowDate);
					calendar.add(GregorianCalendar.MONTH, 6);
					calendar.add(GregorianCalendar.DAY_OF_MONTH, -1);
					offer.setContractEnd(time.getContractEndDateId(calendar));
				}
				offer.setReceived(true);
				return offer;
			}
		}
		return null;
	}
	
	/**
	 * Players on loan are skipped. While the transfer window is open, BUY offers can arrive only
	 * on its first day and no offers come on the other days; outside the window, LOAN offers can
	 * arrive. One Random is shared by all players in the call.
	 */
	boolean receivePossibleOffers(World world, Time time, Inbox inbox, Team chosenTeam, Context context){
		Random random = new Random();
		boolean isNewOffer = false;
		for(Player player: chosenTeam.getPlayers()){
			if(isOnLoan(player)){
				continue;
			}
			if(time.isTransferWindowOpened()){
				if(time.isBeginningOfTransferWindow()){
					TransferOffer offer = receivePossibleOffer(time, world, player, TransferOfferType.BUY, random, chosenTeam);
					if(offer!=null){
						offers.add(offer);
						inbox.addMessage(MessageHelper.buildOfferReceivedMessage(offer, time.getCurrentDateString(), context));
						isNewOffer = true;
					}
				}
				else{
					continue;
				}
			}
			else{
				TransferOffer offer = receivePossibleOffer(time, world, player, TransferOfferType.LOAN, random, chosenTeam);
				if(offer!=null){
					offers.add(offer);
					inbox.addMessage(MessageHelper.buildLoanOfferReceivedMessage(offer, time.getCurrentDateString(), context));
					isNewOffer = true;
				}
			}
		}
		return isNewOffer;
	}
	
	/**
	 * Handles the day in five steps: answer made offers whose response countdown ends, expire
	 * stale offers, let players decide on accepted deals, remove everything that was resolved,
	 * then settle the user's counter-bids. It returns true only when a club's counter-offer or a
	 * follow-up contract offer was created.
	 */
	public boolean checkOffers(Time time, Media media, Inbox inbox, Finances finances, Youth youth, Team chosenTeam, Scouting scouting, Context context){
		boolean isNewOffer = false;
		List<TransferOffer> toRemove = new ArrayList<TransferOffer>();
		for(TransferOffer transferOffer : getOffersMade()){
			transferOffer.setDaysToResponse((byte)(transferOffer.getDaysToResponse()-1));
			if(transferOffer.getDaysToResponse()==0){
				OfferAnswer answer;
				// A player at another club is judged with the user's team skill and the current
				// month; the user's own players and free agents are judged with the no-argument
				// check().
				if(transferOffer.getPlayer().getTeam() != chosenTeam && transferOffer.getPlayer().getTeam() != null){
					answer = transferOffer.check(chosenTeam.calculateSkill(), time.getCalendar().get(Calendar.MONTH));
				}
				else{
					answer = transferOffer.check();
				}
				if (transferOffer.getType() == TransferOfferType.BUY) {
					if(answer == OfferAnswer.NEGOTIATED){
						SharedPreferences sp = context.getSharedPreferences("tf3Settings", 0);
						float modifier = sp.getFloat("currencyModifier", 1);
						String currency = sp.getString("currencyName", "EUR");
						Random random = new Random();
						// The counter price is value × (1 + r + 0.75) + 1 with r in [0, 1), so the
						// multiplier is between 1.75 and 2.75. Example: value 1,000,000 and r =
						// 0.25 give 2,000,001.
						TransferOffer negotiateOffer = new TransferOffer((byte)3, chosenTeam, transferOffer.getPlayer(), (long)(transferOffer.getPlayerValue()*(1+(random.nextFloat()+0.75)))+1, transferOffer.getPlayer().getCurrentContract().getMonthSalary(1.0), -1, TransferOfferType.BUY);
						negotiateOffer.setReceived(true);
						negotiateOffer.setMade(false);
						negotiatingOffers.add(negotiateOffer);
						inbox.addMessage(MessageHelper.buildOfferNegotiatingMessage(time.getCurrentDateString(), negotiateOffer, modifier, currency));
						isNewOffer = true;
					}
					else{
						if(transferOffer.getPlayer().getTeam() != null){
							Message message = MessageHelper.buildBuyOfferMessage(answer, time.getCurrentDateString(), transferOffer, context);
							inbox.addMessage(message);
							// This depends on the order of the OfferAnswer enum: every answer
							// declared after REJECTED_RESERVE counts as the club agreeing, which
							// creates a received CONTRACT offer for the user to act on.
							if(answer.ordinal() > OfferAnswer.REJECTED_RESERVE.ordinal()){
								TransferOffer offer = new TransferOffer((byte)5, chosenTeam, transferOffer.getPlayer(), transferOffer.getPlayerValue(), transferOffer.getPlayer().getCurrentContract().getMonthSalary(1.0), -1, TransferOfferType.CONTRACT);
								offer.setReceived(true);
								offers.add(offer);
								isNewOffer = true;
							}
						}
					}
				}
				else{
					if(transferOffer.getType() == TransferOfferType.CONTRACT){
						String contractStart = "";
						// These accepted answers only take effect for a player who still has a
						// club; for a teamless player they send no message and move nobody.
						if(answer == OfferAnswer.ACCEPTED_MUCH_WORSE_TEAM || answer == OfferAnswer.ACCEPTED_WORSE_TEAM || answer == OfferAnswer.ACCEPTED_SIMILAR_TEAM || answer == OfferAnswer.ACCEPTED_UNHAPPY){
							if(transferOffer.getPlayer().getTeam() != null){
								contractStart = time.getNextTransferWindowDateString();
								Message message = MessageHelper.buildContractOfferMessage(context, answer, time, transferOffer, chosenTeam, contractStart);
								inbox.addMessage(message);
								Contract contract = new Contract();
								contract.setStartDate(time.getContractStartDateId(Time.getCalendar(contractStart)));
								contract.setEndDate(transferOffer.getContractEnd());
								contract.setTeam(chosenTeam);
								contract.setType(ContractType.REGULAR);
								contract.setMonthSalary((int)transferOffer.getPlayerSalary());
								// The contract starts at the next transfer window date. Outside
								// the window the move is only scheduled in futurePlayersIn; inside
								// it, the move happens now.
								if(!time.isTransferWindowOpened()){
									movePlayer(context, media, transferOffer.getPlayer(), chosenTeam, transferOffer.getPlayerValue(), contract, false, chosenTeam, inbox, finances, youth, time, scouting);
								}
								else{
									movePlayer(context, media, transferOffer.getPlayer(), chosenTeam, transferOffer.getPlayerValue(), contract, true, chosenTeam, inbox, finances, youth, time, scouting);
								}
							}
						}
						else{
							if(answer == OfferAnswer.ACCEPTED){
								// A teamless player is signed at once, in the same way as
								// aiAcceptOffer; a player who has a club (the user's own, when
								// renewing) just gets the new contract.
								if(transferOffer.getPlayer().getTeam() == null){
									transferOffer.getPlayer().setSelection((byte)-1);
									transferOffer.getPlayer().setTeam(chosenTeam);
									Contract contract = new Contract(transferOffer.getContractEnd(), chosenTeam, (int)transferOffer.getPlayerSalary(), ContractType.REGULAR);
									transferOffer.getPlayer().setCurrentContract(contract);
									chosenTeam.getPlayers().add(new PlayerExtended(transferOffer.getPlayer()));
									finances.add(new FinanceItem(time.getCurrentDateString(), -transferOffer.getAgentsFee(), "agentsFee"));
									inbox.addMessage(MessageHelper.buildContractWithFreeAgentSignedMessage(time.getCurrentDateString(), transferOffer.getPlayer()));
								}
								else{
									Contract contract = new Contract(transferOffer.getContractEnd(), chosenTeam, (int)transferOffer.getPlayerSalary(), ContractType.REGULAR);
									transferOffer.getPlayer().setCurrentContract(contract);
									Message message = MessageHelper.buildContractOfferMessage(context, answer, time, transferOffer, chosenTeam, contractStart);
									inbox.addMessage(message);
								}
							}
							else{
								Message message = MessageHelper.buildContractOfferMessage(context, answer, time, transferOffer, chosenTeam, contractStart);
								inbox.addMessage(message);
							}
						}
					}
					else{
						if(transferOffer.getType() == TransferOfferType.LOAN){
							// This also depends on enum order: answers after REJECTED_HAPPY start
							// the loan today. The loan message is sent for every answer.
							if(answer.ordinal() > OfferAnswer.REJECTED_HAPPY.ordinal()){
								Contract contract = new Contract();
								contract.setStartDate(time.getContractStartDateId(time.getCalendar()));
								contract.setEndDate(transferOffer.getContractEnd());
								contract.setTeam(chosenTeam);
								contract.setType(ContractType.LOAN);
								contract.setMonthSalary((int)transferOffer.getPlayerSalary());
								loanPlayer(chosenTeam, transferOffer.getPlayer(), contract, time.getDateString(time.getCalendar()), inbox, time);
							}
							Message message = MessageHelper.buildLoanOfferMessage(answer, time, transferOffer, chosenTeam, context);
							inbox.addMessage(message);
						}
					}
				}
				toRemove.add(transferOffer);
			}
		}
		// Made and received offers both count down daysToExpire; at zero they are queued for
		// removal, with a withdrawal message for each type when the player and name are present.
		for(TransferOffer transferOffer : offers){
			transferOffer.setDaysToExpire((byte)(transferOffer.getDaysToExpire()-1));
			if(transferOffer.getDaysToExpire()==0){
				toRemove.add(transferOffer);
				if(transferOffer.getType() == TransferOfferType.BUY){
					if(transferOffer.getPlayer() != null && transferOffer.getPlayer().getName() != null){
						inbox.addMessage(MessageHelper.buildTransferOfferWithdrawnMessage(time.getCurrentDateString(), transferOffer.getPlayer().getName()));
					}
				}
				else{
					if(transferOffer.getType() == TransferOfferType.CONTRACT){
						if(transferOffer.getPlayer() != null && transferOffer.getPlayer().getName() != null){
							inbox.addMessage(MessageHelper.buildContractOfferWithdrawnMessage(time.getCurrentDateString(), transferOffer.getPlayer().getName()));
						}
					}
					else{
						if(transferOffer.getType() == TransferOfferType.LOAN){
							if(transferOffer.getPlayer() != null && transferOffer.getPlayer().getName() != null){
								inbox.addMessage(MessageHelper.buildLoanOfferWithdrawnMessage(time.getCurrentDateString(), transferOffer.getPlayer().getName()));
							}
						}
					}
				}
			}
		}
		for(TransferOffer transferOffer : negotiatingOffers){
			transferOffer.setDaysToExpire((byte)(transferOffer.getDaysToExpire()-1));
			if(transferOffer.getDaysToExpire()==0){
				toRemove.add(transferOffer);
				if(transferOffer.getType() == TransferOfferType.BUY){
					if(transferOffer.getPlayer() != null && transferOffer.getPlayer().getName() != null){
						inbox.addMessage(MessageHelper.buildTransferOfferWithdrawnMessage(time.getCurrentDateString(), transferOffer.getPlayer().getName()));
					}
				}
				else{
					if(transferOffer.getType() == TransferOfferType.CONTRACT){
						if(transferOffer.getPlayer() != null && transferOffer.getPlayer().getName() != null){
							inbox.addMessage(MessageHelper.buildContractOfferWithdrawnMessage(time.getCurrentDateString(), transferOffer.getPlayer().getName()));
						}
					}
					else{
						if(transferOffer.getType() == TransferOfferType.LOAN){
							if(transferOffer.getPlayer() != null && transferOffer.getPlayer().getName() != null){
								inbox.addMessage(MessageHelper.buildLoanOfferWithdrawnMessage(time.getCurrentDateString(), transferOffer.getPlayer().getName()));
							}
						}
					}
				}
			}
		}
		// After the countdown a fair coin decides whether the player agrees. A BUY is completed
		// only while the window is open; otherwise it is dropped without a move or message.
		for(TransferOffer transferOffer : acceptedOffers){
			transferOffer.setDaysToResponse((byte)(transferOffer.getDaysToResponse()-1));
			if(transferOffer.getDaysToResponse()==0){
				// A player who has already left the squad is skipped, and his entry is not added
				// to toRemove.
				if(!chosenTeam.getPlayers().contains(transferOffer.getPlayer())){
					continue;
				}
				Random random = new Random();
				boolean playerMoves = random.nextBoolean();
				if(playerMoves){
					if(transferOffer.getType() == TransferOfferType.BUY){
						Contract contract = new Contract();
						contract.initRandomContract(time, transferOffer.getPlayer().getCurrentContract().getMonthSalary(1.0), transferOffer.getTeam());
						if(time.isTransferWindowOpened()){
							movePlayer(context, media, transferOffer.getPlayer(), transferOffer.getTeam(), transferOffer.getPlayerValue(), contract, true, chosenTeam, inbox, finances, youth, time, scouting);
						}
					}
					else{
						Contract contract = new Contract(transferOffer.getContractEnd(), transferOffer.getTeam(), (int)transferOffer.getPlayer().getCurrentContract().getMonthSalary(1.0), ContractType.LOAN);
						loanPlayer(chosenTeam, transferOffer.getPlayer(), contract, time.getCurrentDateString(), inbox, time);
					}
				}
				else{
					if(transferOffer.getType() == TransferOfferType.BUY){
						inbox.addMessage(MessageHelper.buildPlayerRefusedTransferMessage(time.getCurrentDateString(), transferOffer.getTeam(), transferOffer.getPlayer()));
					}
					else{
						inbox.addMessage(MessageHelper.buildPlayerRefusedLoanMessage(time.getCurrentDateString(), transferOffer.getTeam(), transferOffer.getPlayer()));
					}
				}
				toRemove.add(transferOffer);
			}
		}
		// One toRemove list is applied to all three lists; removing an entry from a list that
		// doesn't hold it changes nothing.
		for(TransferOffer transferOffer : toRemove){
			acceptedOffers.remove(transferOffer);
		}
		for(TransferOffer transferOffer : toRemove){
			offers.remove(transferOffer);
		}
		for(TransferOffer transferOffer : toRemove){
			negotiatingOffers.remove(transferOffer);
		}
		for(TransferOffer transferOffer : negotiatingOffers){
			if(transferOffer.isMade()){
				if(transferOffer.getType() == TransferOfferType.BUY){
					Random random = new Random();
					// The user's raised bid is accepted when it is below a random 125–144% of
					// getValue(1.0). Example: value 1,000,000 and nextInt giving 10 set the
					// threshold at 1,350,000, so a bid of 1,300,000 is accepted and moves to
					// acceptedOffers for the player's decision.
					if(transferOffer.getPlayerValue() < (random.nextInt(20)+125)*transferOffer.getPlayer().getValue(1.0)/100){
						inbox.addMessage(MessageHelper.buildHigherPriceAcceptedMessage(time.getCurrentDateString(), transferOffer));
						acceptedOffers.add(transferOffer);
					}
					else{
						inbox.addMessage(MessageHelper.buildHigherPriceRejectedMessage(time.getCurrentDateString(), transferOffer));
					}
					toRemove.add(transferOffer);
				}
			}
		}
		for(TransferOffer transferOffer : toRemove){
			negotiatingOffers.remove(transferOffer);
		}
		return isNewOffer;
	}
	
	/**
	 * Starts a loan out at once, without the player's coin flip. The contract belongs to the
	 * borrowing club at the current salary, and this method sends the message itself because
	 * loanPlayer is silent for the user's own players.
	 */
	public void agreeToLoanOutPlayer(Team chosenTeam, TransferOffer transferOffer, Time time, Inbox inbox){
		Contract contract = new Contract(transferOffer.getContractEnd(), transferOffer.getTeam(), (int)transferOffer.getPlayer().getCurrentContract().getMonthSalary(1.0), ContractType.LOAN);
		loanPlayer(chosenTeam, transferOffer.getPlayer(), contract, time.getCurrentDateString(), inbox, time);
		inbox.addMessage(MessageHelper.buildLoanOutBeganMessage(transferOffer.getTeam().getName(), transferOffer.getPlayer(), contract, time));
	}
	
	/**
	 * The user's bid waits in offers as a made offer until checkOffers reaches the end of its
	 * response countdown.
	 */
	public void makeOfferForPlayer(TransferOffer transferOffer){
		transferOffer.setMade(true);
		transferOffer.setReceived(false);
		offers.add(transferOffer);
	}
	
	/**
	 * add appends even when the player is already listed, and remove takes out one occurrence.
	 */
	public void addPlayerToTransferList(Player player){
		transferList.add(player);
	}
	
	public void removePlayerFromTransferList(Player player){
		transferList.remove(player);
	}
	
	/**
	 * Starts with one month's salary and adds another month for each step until the stepped date
	 * passes the contract end. Example: salary 1000, date 15 Jan, end 31 Mar: 15 Feb, 15 Mar and
	 * 15 Apr are added, for 4000. The do-while always charges at least two months.
	 */
	public long getPenaltyForTerminateContract(Time time, Contract currentContract, GregorianCalendar calendar){
		long sum = (long) currentContract.getMonthSalary(1.0);
		GregorianCalendar gc = time.getCalendar(calendar);
		do{
			gc.add(GregorianCalendar.MONTH, 1);
			sum += (long) currentContract.getMonthSalary(1.0);
		}while(!gc.after(time.getContractEndCalendar(currentContract.getEndDate())));
		return sum;
	}
	
	/**
	 * Moves a player between clubs, as a sale when he is currently in the user's team or as a
	 * purchase otherwise. With now=false the move is only stored in futurePlayersIn for
	 * checkPlayersToSign.
	 */
	public void movePlayer(Context context, Media media, Player player, Team team, long value, Contract contract, boolean now, Team chosenTeam, Inbox inbox, Finances finances, Youth youth, Time time, Scouting scouting){
		boolean userPlayerSold = false;
		if(chosenTeam == player.getTeam()){
			userPlayerSold = true;
		}
		if(userPlayerSold){
			if(transferList.contains(player)){
				transferList.remove(player);
			}
		}
		if(now){
			// A sale always goes through, while a purchase needs a balance strictly greater than
			// the fee; otherwise only a cancellation message is sent.
			if(userPlayerSold || finances.getAccountBalance(1.0) > value){
				player.setSelection((byte)-1);
				PlayerExtended pe;
				if(!(player instanceof PlayerExtended)){
					pe = new PlayerExtended(player);
				}
				else{
					pe = (PlayerExtended)player;
				}
				team.getPlayers().add(pe);
				// The old team is read through player.getTeam() before pe.setTeam, so the name,
				// the roster removal and the replacement player all refer to the selling club.
				String previousTeamName = player.getTeam().getName();
				if(player.getTeam().getPlayers().contains(player)){
					player.getTeam().getPlayers().remove(player);
				}
				if(youth.containsPlayer(player)){
					youth.removePlayer(player);
				}
				// A club that sells to the user gets a generated player in the same first
				// position, which keeps its squad covered.
				if(!userPlayerSold){
					PlayerGenerator pg = new PlayerGenerator(context);
					Player newPlayer = pg.generateOnePlayer(time, player.getTeam(), player.getFirstPosition(), false);
					player.getTeam().getPlayers().add(newPlayer);
				}
				pe.setTeam(team);
				pe.setCurrentContract(contract);
				SharedPreferences sp = context.getSharedPreferences("tf3Settings", 0);
				float modifier = sp.getFloat("currencyModifier", 1);
				String currency = sp.getString("currencyName", "EUR");
				if(userPlayerSold){
					finances.add(new FinanceItem(time.getCurrentDateString(), value, "transfersOut"));
					inbox.addMessage(MessageHelper.buildPlayerSoldMessage(time.getCurrentDateString(), player, value, modifier, currency));
				}
				else{
					finances.add(new FinanceItem(time.getCurrentDateString(), -value, "transfersIn"));
					inbox.addMessage(MessageHelper.buildContractSignedMessage(time.getCurrentDateString(), previousTeamName, player, value, modifier, currency));
				}
				// Compares against ten times the team skill: with a team skill of 6.0, a skill
				// above 80 triggers the star question, below 50 the weak question, and otherwise
				// the good question.
				if(!userPlayerSold){
					float chosenTeamSkill = chosenTeam.calculateSkill();
					if(pe.getSkill() > 10*chosenTeamSkill + 20){
						media.buildQuestion(R.string.starPlayerBoughtQuestion, pe);
					}
					else{
						if(pe.getSkill() < 10*chosenTeamSkill - 10){
							media.buildQuestion(R.string.weakPlayerBoughtQuestion, pe);
						}
						else{
							media.buildQuestion(R.string.goodPlayerBoughtQuestion, pe);
						}
					}
				}
				// Removes scouting recommendations that refer to the moved player (by reference)
				// from current and past assignments, collecting them first so that the lists are
				// not changed while they are iterated.
				for(Scout scout : scouting.getScouts()){
					List<ScoutRecommendation> toRemove = new ArrayList<ScoutRecommendation>();
					if(scout.getCurrentAssignment() != null){
						for(ScoutRecommendation scoutRecommendation : scout.getCurrentAssignment().getRecommendations()){
							if(scoutRecommendation.getPlayer() == player){
								toRemove.add(scoutRecommendation);
							}
						}
						for(ScoutRecommendation scoutRecommendation : toRemove){
							scout.getCurrentAssignment().getRecommendations().remove(scoutRecommendation);
						}
					}
					for(ScoutAssignment scoutAssignment : scout.getPastAssignments()){
						List<ScoutRecommendation> toRemove1 = new ArrayList<ScoutRecommendation>();
						for(ScoutRecommendation scoutRecommendation : scoutAssignment.getRecommendations()){
							if(scoutRecommendation.getPlayer() == player){
								toRemove1.add(scoutRecommendation);
							}
						}
						for(ScoutRecommendation scoutRecommendation : toRemove1){
							scoutAssignment.getRecommendations().remove(scoutRecommendation);
						}
					}
				}
			}
			else{
				inbox.addMessage(MessageHelper.buildTransferCancelledMessage(time.getCurrentDateString(), player));
			}
		}
		else{
			ContractWithPlayer cwp = new ContractWithPlayer(player, value);
			cwp.setContractDetails(contract);
			futurePlayersIn.add(cwp);
			player.setSelection((byte)-1);
		}
	}
	
	/**
	 * The player joins the borrowing club's roster and leaves his own club's roster, but keeps his
	 * team field and contract. This is what lets getLoanContract find him and lets returns send
	 * him back later.
	 */
	public void loanPlayer(Team chosenTeam, Player player, Contract contract, String date, Inbox inbox, Time time){
		PlayerExtended playerExt;
		if(!(player instanceof PlayerExtended)){
			playerExt = new PlayerExtended(player);
		}
		else{
			playerExt = (PlayerExtended)player;
		}
		contract.getTeam().getPlayers().add(playerExt);
		String previousTeamName = playerExt.getTeam().getName();
		playerExt.getTeam().getPlayers().remove(player);
		playerExt.setSelection((byte)-1);
		ContractWithPlayer contractWithPlayer = new ContractWithPlayer(playerExt, 0);
		contractWithPlayer.setContractDetails(contract);
		playersOnLoan.add(contractWithPlayer);
		// Only loans into the user's team produce a message here.
		if(player.getTeam() != chosenTeam){
			inbox.addMessage(MessageHelper.buildLoanBeganMessage(previousTeamName, playerExt, contract, time));
		}
	}
	
	public boolean isOnLoan(Player player){
		return getLoanContract(player) != null;
	}
	
	/**
	 * Matches on equal names, the same team reference and the same contract reference, not on the
	 * player object itself.
	 */
	public ContractWithPlayer getLoanContract(Player player){
		for(ContractWithPlayer player1 : playersOnLoan){
			if(player1.getPlayer().getName().equals(player.getName())){
				if(player1.getPlayer().getTeam() == player.getTeam()){
					if(player1.getPlayer().getCurrentContract() == player.getCurrentContract()){
						return player1;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Removes only CONTRACT offers for this player from offers; BUY and LOAN offers and the other
	 * lists are left as they are.
	 */
	public void removeOffers(Player p){
		List<TransferOffer> toRemove = new ArrayList<TransferOffer>();
		for(TransferOffer o : offers){
			if(o.getType() == TransferOfferType.CONTRACT){
				if(o.getPlayer() == p){
					toRemove.add(o);
				}
			}
		}
		for(TransferOffer o : toRemove){
			offers.remove(o);
		}
	}
	
	/**
	 * The player must be on loan: otherwise getLoanContract returns null and the first call on it
	 * throws NullPointerException.
	 */
	public void returnPlayerFromLoan(Player player){
		ContractWithPlayer loanContract = getLoanContract(player);
		loanContract.getTeam().getPlayers().remove(player);
		player.getTeam().getPlayers().add(player);
		player.setSelection((byte)-1);
		playersOnLoan.remove(loanContract);
	}
	
	public void releasePlayer(Player player, UserData ud){
		// The penalty is a flat three months' salary (a monthly 2000 costs 6000). It is booked
		// before the contract is cleared, because it reads the salary from that contract.
		ud.getFinances().add(new FinanceItem(ud.getTime().getCurrentDateString(), (long)(player.getCurrentContract().getMonthSalary(1.0)*(-3)), "contractTerminatePenalty"));
		player.getTeam().getPlayers().remove(player);
		player.setCurrentContract(null);
		player.setTeam(null);
		player.setSelection((byte)-1);
		if(transferList.contains(player)){
			transferList.remove(player);
		}
		removeOffers(player);
	}
	
	/**
	 * Looks only in offers, not in negotiatingOffers or acceptedOffers.
	 */
	public boolean areOffers(Player player){
		for(TransferOffer o : offers){
			if(o.getPlayer() == player){
				return true;
			}
		}
		return false;
	}
	
	public boolean changedClubThisWindow(Player player){
		for(TransferOffer transferOffer : transfersMadeThisWindow){
			if(transferOffer.getPlayer() == player){
				return true;
			}
		}
		return false;
	}

	/**
	 * Getters return the live lists, so changes made by callers change this object's state.
	 */
	public List<Player> getTransferList() {
		return transferList;
	}

	public List<TransferOffer> getOffers() {
		return offers;
	}

	public void setOffers(List<TransferOffer> offers) {
		this.offers = offers;
	}
	
	public List<TransferOffer> getAcceptedOffers() {
		return acceptedOffers;
	}

	public void setAcceptedOffers(List<TransferOffer> acceptedOffers) {
		this.acceptedOffers = acceptedOffers;
	}

	public List<ContractWithPlayer> getFuturePlayersIn() {
		return futurePlayersIn;
	}

	public void setFuturePlayersIn(List<ContractWithPlayer> futurePlayersIn) {
		this.futurePlayersIn = futurePlayersIn;
	}

	public void setTransferList(List<Player> transferList) {
		this.transferList = transferList;
	}

	public List<ContractWithPlayer> getPlayersOnLoan() {
		return playersOnLoan;
	}

	public void setPlayersOnLoan(List<ContractWithPlayer> playersOnLoan) {
		this.playersOnLoan = playersOnLoan;
	}

	public List<TransferOffer> getNegotiatingOffers() {
		return negotiatingOffers;
	}

	public void setNegotiatingOffers(List<TransferOffer> negotiatingOffers) {
		this.negotiatingOffers = negotiatingOffers;
	}

	public List<TransferOffer> getTransfersMadeThisWindow() {
		return transfersMadeThisWindow;
	}

	public void setTransfersMadeThisWindow(List<TransferOffer> transfersMadeThisWindow) {
		this.transfersMadeThisWindow = transfersMadeThisWindow;
	}
}
