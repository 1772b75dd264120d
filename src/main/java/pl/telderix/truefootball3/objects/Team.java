/*
 * Models a club: its squad, stadium capacity, budget, tactics, training, league id and rank. Each
 * player's selection value splits the squad: 0 to 10 are starters, which getLineup returns in slot
 * order, and 11 and up are the bench from getBench. Players with a negative selection appear in
 * neither list. getThreeSubs draws from getBench, while calculateSkill and getAveragePlayerSkill
 * both work from the best 18 player skills.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import pl.telderix.truefootball3.enums.Position;

public class Team implements Serializable
{
	private static final long serialVersionUID = -1393541109389196922L;
	String originalName, emblemFileName, editedName;
	float skill;
	int capacity, budget, originalRank, rank;
	String leagueId;
	List<Player> players = new ArrayList<Player>( 25 );
	Tactics tactics = Tactics.AI_TACTICS_451;
	Training training = Training.AI_TRAINING;
	byte lastPlace = 0;
	Country country;
	boolean generateTeams;
	
	public Team( ){
		
	}
	
	public Team( String name, String emblem, double skill, int stadiumCapacity, int budget, byte lastPlace, String leagueId, Country country, boolean generateTeams ) {
		Random random = new Random( );
		originalName = name;
		emblemFileName = emblem;
		this.skill = (float) skill;
		// Rank grows with skill plus a random spread of 0 to 74, so skill 2.0 gives 800 to 874.
		// The same value is then kept as originalRank.
		this.rank = (int) ( 500 + 150 * skill + random.nextInt( 75 ) );
		this.originalRank = rank;
		capacity = stadiumCapacity;
		this.budget = budget;
		this.leagueId = leagueId;
		this.country = country;
		// A lastPlace of zero or less falls back to 20.
		if( lastPlace > 0 )
			this.lastPlace = lastPlace;
		else{
			this.lastPlace = 20;
		}
		
		this.generateTeams = generateTeams;
	}
	
	public List<Player> getBench( ){
		List<Player> bench = new ArrayList<Player>( );
		for( Player player : players ){
			if( player.getSelection( ) >= 11 )
				bench.add( player );
		}
		// Sort by first position, then by selection slot
		Collections.sort( bench, new Comparator( ){
			@Override
			public int compare( Object arg0, Object arg1 ){
				// Defaults to 1, so p1 sorts after p2 whenever its first position ordinal is
				// greater, or the positions tie and its selection is greater. For example, two
				// players with the same position and selections 14 and 12 put the 12 first.
				int i = 1;
				Player p1 = (Player) arg0;
				Player p2 = (Player) arg1;
				if( p1.getFirstPosition( ).ordinal( ) <= p2.getFirstPosition( ).ordinal( ) ){
					if( p1.getFirstPosition( ).ordinal( ) < p2.getFirstPosition( ).ordinal( ) ){
						i = -1;
					} else {
						if( p1.getSelection( ) <= p2.getSelection( ) ){
							i = ( p1.getSelection( ) < p2.getSelection( ) ) ? -1 : 0;
						}
					}
				}
				return i;
			}
		} );
		return bench;
	}
	
	public List<Player> getThreeSubs( ){
		List<Player> result = new ArrayList<Player>( );
		List<Player> bench = getBench( );
		List<Player> toRemove = new ArrayList<Player>( );
		// Goalkeepers are collected first and removed in a second loop, because removing from
		// bench while iterating it would throw ConcurrentModificationException.
		for( Player player : bench ){
			if( player.getFirstPosition( ) == Position.GK )
				toRemove.add( player );
		}
		for( Player player : toRemove ){
			bench.remove( player );
		}
		Random random = new Random( );
		// Draws without replacement in random order. Fewer than three players come back when the
		// bench has fewer outfield players, and an empty list comes back when it has none.
		while( result.size( ) < 3 && !bench.isEmpty( ) ){
			int k = random.nextInt( bench.size( ) );
			result.add( bench.get( k ) );
			bench.remove( k );
		}
		return result;
	}
	
	public List<Player> getLineup( ){
		List<Player> lineup = new ArrayList<Player>( );
		for( Player player : players ){
			if( player.getSelection( ) >= 0 && player.getSelection( ) < 11 ){
				lineup.add( player );
			}
		}
		// Sorts by ascending selection, so the list index matches the slot number when slots 0 to
		// 10 are each filled once.
		Collections.sort( lineup, new Comparator( ){
			@Override
			public int compare( Object arg0, Object arg1 ){
				Player p1 = (Player) arg0;
				Player p2 = (Player) arg1;
				return p1.getSelection( ) > p2.getSelection( ) ? 1 : ( p1.getSelection( ) < p2.getSelection( ) ? -1 : 0 );
			}
		} );
		return lineup;
	}
	
	public float calculateSkill( ){
		Random random = new Random( );
		List<Integer> skills = new ArrayList<Integer>( );
		for( Player p : players ){
			skills.add( (int) p.getSkill( ) );
		}
		Collections.sort( skills );
		Collections.reverse( skills );
		// Only the best 18 skills count; with fewer players, all of them do.
		int k = Math.min( 18, skills.size( ) );
		int sum = 0;
		for( int i = 0; i < k; i++ ){
			// Each skill gets noise of 12 minus 0..15, that is -3 to +12. For example, 18 players
			// of skill 60 give a sum near 18 × 64.5 = 1161, so the result is about 1161 / 18 / 10
			// = 6.45. With no players k is 0 and the float division yields NaN.
			sum += skills.get( i ) + 12 - random.nextInt( 16 );
		}
		if( sum < 0 )
			sum = 0;
		float result = (float) sum / k / 10.0f;
		return result;
	}
	
	public int getAveragePlayerSkill( ){
		ArrayList<Integer> skills = new ArrayList<Integer>( );
		for( Player p : players ){
			skills.add( (int) p.getSkill( ) );
		}
		Collections.sort( skills );
		Collections.reverse( skills );
		int k = Math.min( 18, skills.size( ) );
		int sum = 0;
		for( int i = 0; i < k; i++ ){
			sum += (int) skills.get( i );
		}
		// Returns the truncated integer average of the best 18 skills. With no players k is 0 and
		// this throws ArithmeticException.
		return sum / k;
	}

	public String getLeagueId( ){
		return leagueId;
	}

	public void setLeagueId( String leagueId ){
		this.leagueId = leagueId;
	}

	public List<Player> getPlayers( ){
		// Returns the live list, so callers that edit it change this team's squad.
		return players;
	}

	public float getSkill( ){
		return skill;
	}

	public String getName( ){
		// An edited name, when set, overrides the original one.
		return editedName == null ? originalName : editedName;
	}

	public String getOriginalName( ){
		return originalName;
	}

	public void setOriginalName( String originalName ){
		this.originalName = originalName;
	}

	public String getEditedName( ){
		return editedName;
	}

	public void setEditedName( String editedName ){
		this.editedName = editedName;
	}

	public String getEmblemFileName( ){
		return emblemFileName;
	}

	public void setEmblemFileName( String emblemFileName ){
		this.emblemFileName = emblemFileName;
	}

	public void setPlayers( List<Player> players ){
		this.players = players;
	}

	public void setSkill( float skill ){
		this.skill = skill;
	}
	
	public Tactics getTactics( ){
		return tactics;
	}

	public void setTactics( Tactics tactics ){
		this.tactics = tactics;
	}

	public byte getLastPlace( ){
		return lastPlace;
	}

	public void setLastPlace( byte lastPlace ){
		this.lastPlace = lastPlace;
	}

	public Country getCountry( ){
		return country;
	}

	public void setCountry( Country country ){
		this.country = country;
	}

	public int getBudget( ){
		return budget;
	}

	public void setBudget( int budget ){
		this.budget = budget;
	}

	public int getCapacity( ){
		return capacity;
	}

	public void setCapacity( int capacity ){
		this.capacity = capacity;
	}

	public boolean isGenerateTeams( ){
		return generateTeams;
	}

	public void setGenerateTeams( boolean generateTeams ){
		this.generateTeams = generateTeams;
	}

	public Training getTraining( ){
		return training;
	}

	public void setTraining( Training training ){
		this.training = training;
	}

	public int getRank( ){
		return rank;
	}

	public void setRank( int rank ){
		this.rank = rank;
	}

	public int getOriginalRank( ){
		return originalRank;
	}

	public void setOriginalRank( int originalRank ){
		this.originalRank = originalRank;
	}
}
