/*
 * Maps one row of the HM_REPO_CLIENT_DATA_MONTH table to a JPA entity of client traffic data. It
 * holds identifying fields (apmac, clientmac, owner, timestamp), descriptive fields (osname,
 * vendor, username, ssid, userProfileName) and counters for bytes, frames and airtime per band and
 * for wired links. Because @Id sits on a field, Hibernate reads and writes the fields directly, so
 * the getters and setters only serve callers and hold no logic. The methods marked @Override come
 * from ReportClientDataInterf, which lets callers handle this class and ReportClientDataWeek
 * through one type.
 */
package com.ah.common.bo.clientdata;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Index;

/**
 * The three indexes serve lookups by apmac and owner narrowed to a timestamp range, by clientmac
 * alone, and by owner alone. APMAC is the leading column of the composite index, so a query that
 * skips it gains little from that index.
 */
@Entity
@Table(name = "HM_REPO_CLIENT_DATA_MONTH")
@org.hibernate.annotations.Table(appliesTo = "HM_REPO_CLIENT_DATA_MONTH", indexes = {
        @Index(name = "IDX_HM_REPO_CLIENT_DATA_MONTH_TIMESTAMP", columnNames = { "APMAC", "OWNER","TIMESTAMP" }),
        @Index(name = "IDX_HM_REPO_CLIENT_DATA_MONTH_CLIENTMAC", columnNames = { "CLIENTMAC" }),
        @Index(name = "IDX_HM_REPO_CLIENT_DATA_MONTH_OWNER", columnNames = { "OWNER" }),
        } )
public class ReportClientDataMonth implements ReportClientDataInterf{
    
    // Fixed id for Java serialization; changing it makes previously serialized instances
    // unreadable as this class.
    private static final long serialVersionUID = 1L;
    
    // Primitive int, so an instance on which setRadiotype was never called holds 0.
    @Column(nullable = true)
	int radiotype;//what type of this radio.2.4G?5.8G?open?closed?
    
    // Protected, unlike most fields, so classes in this package and subclasses can read it without
    // going through getApmac.
    @Column(nullable = true)
	protected String apmac;

    // Primitive long, so it is 0 until set. With apmac and owner it forms the composite index, so
    // time-range queries for one AP and owner are served by that index.
    @Column(nullable = true)
    private long timestamp; // the data update time

    // Boxed Long, so null means no owner was set; it appears in two of the three indexes.
    @Column
    private Long owner;

    @Column(nullable = true)
    private String clientmac;

    @Column(nullable = true)
    private String osname;

    @Column(nullable = true)
    private String vendor;

    @Column(nullable = true)
    private String username;

    // Boxed, unlike the counters, so a row can store null for an unknown period instead of 0.
    @Column(nullable = true)
    private Long collectperiod;

    // Byte count; the frame counts further down (rx24FrameCount and the rest) are separate fields,
    // so setting one never changes the other.
    @Column(nullable = true)
    private long rx24framebytecount;

    @Column(nullable = true)
    private long tx24framebytecount;

    @Column(nullable = true)
    private long rx5framebytecount;

    @Column(nullable = true)
    private long tx5framebytecount;

    // There is no @Column here, but JPA maps every non-transient field under its default column
    // name, so this field and the next one are persisted too.
    private long rxwiredframebytecount;

    private long txwiredframebytecount;

    // With IDENTITY the database assigns the key, so id stays null until the entity is persisted.
    // With this strategy Hibernate runs the INSERT at persist time to obtain the value.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    // Neither this field nor rssi has @Column; both are still persisted by default mapping and
    // start at 0.
    private int averageSNR;

    private int rssi;

    // The column holds at most 32 characters, so longer profile names don't fit when the row is
    // written.
    @Column(length = 32)
    private String userProfileName;

    @Column(nullable = true)
    private long rx24airtime;

    @Column(nullable = true)
    private long tx24airtime;

    @Column(nullable = true)
    private long rx5airtime;

    @Column(nullable = true)
    private long tx5airtime;

    @Column(nullable = true)
    private String ssid;
    
    @Column(nullable = true)
    private long rx24FrameCount;
    
    @Column(nullable = true)
    private long tx24FrameCount;
    
    @Column(nullable = true)
    private long rx5FrameCount;
    
    @Column(nullable = true)
    private long tx5FrameCount;
    
    @Column(nullable = true)
    private long rxWiredFrameCount;
    
    @Column(nullable = true)
    private long txWiredFrameCount;
    
    // A short limits stored values to the range -32768 to 32767.
    @Column(nullable = true)
    private short port;
    
    public String getApmac() {
		return apmac;
	}

	// Final, so a subclass cannot change how the port is read or written.
	public final short getPort() {
		return port;
	}

	public final void setPort(short p) {
		this.port = p;
	}
	
	// Returns the frame count, which is separate from the byte count returned by
	// getRx24framebytecount.
	public long getRx24FrameCount() {
		return rx24FrameCount;
	}

	public void setRx24FrameCount(long rx24framecount) {
		rx24FrameCount = rx24framecount;
	}

	public long getTx24FrameCount() {
		return tx24FrameCount;
	}

	public void setTx24FrameCount(long tx24framecount) {
		tx24FrameCount = tx24framecount;
	}

	public long getRx5FrameCount() {
		return rx5FrameCount;
	}

	public void setRx5FrameCount(long rx5framecount) {
		rx5FrameCount = rx5framecount;
	}

	public long getTx5FrameCount() {
		return tx5FrameCount;
	}

	public void setTx5FrameCount(long tx5framecount) {
		tx5FrameCount = tx5framecount;
	}

	public long getRxWiredFrameCount() {
		return rxWiredFrameCount;
	}

	public void setRxWiredFrameCount(long rxWiredFrameCount) {
		this.rxWiredFrameCount = rxWiredFrameCount;
	}

	public long getTxWiredFrameCount() {
		return txWiredFrameCount;
	}

	public void setTxWiredFrameCount(long txWiredFrameCount) {
		this.txWiredFrameCount = txWiredFrameCount;
	}
	
	@Override
	public String getUserProfileName() {
        return userProfileName;
    }

    @Override
    public void setUserProfileName(String userProfileName) {
        this.userProfileName = userProfileName;
    }

    @Override
    public int getAverageSNR() {
        return averageSNR;
    }

    @Override
    public void setAverageSNR(int averageSNR) {
        this.averageSNR = averageSNR;
    }

    @Override
    public int getRssi() {
        return rssi;
    }

    @Override
    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

	// Stores the value that getApmac returns. It is one of the three columns of the composite
	// timestamp index.
	@Override
	public void setApmac(String apmac) {
		this.apmac = apmac;
		
	}

	@Override
	public long getTimestamp() {
        return timestamp;
    }

    @Override
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public Long getOwner() {
        return owner;
    }

    @Override
    public void setOwner(Long owner) {
        this.owner = owner;
    }

    @Override
    public String getClientmac() {
        return clientmac;
    }

    @Override
    public void setClientmac(String clientmac) {
        this.clientmac = clientmac;
    }

    @Override
    public String getOsname() {
        return osname;
    }

    @Override
    public void setOsname(String osname) {
        this.osname = osname;
    }

    @Override
    public String getVendor() {
        return vendor;
    }

    @Override
    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    @Override
    public String getUsername() {
        return username;
    }

    @Override
    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public Long getCollectperiod() {
        return collectperiod;
    }

    @Override
    public void setCollectperiod(Long collectperiod) {
        this.collectperiod = collectperiod;
    }

    @Override
    public long getRx24framebytecount() {
        return rx24framebytecount;
    }

    @Override
    public void setRx24framebytecount(long rx24framebytecount) {
        this.rx24framebytecount = rx24framebytecount;
    }

    @Override
    public long getTx24framebytecount() {
        return tx24framebytecount;
    }

    @Override
    public void setTx24framebytecount(long tx24framebytecount) {
        this.tx24framebytecount = tx24framebytecount;
    }

    @Override
    public long getRx5framebytecount() {
        return rx5framebytecount;
    }

    @Override
    public void setRx5framebytecount(long rx5framebytecount) {
        this.rx5framebytecount = rx5framebytecount;
    }

    @Override
    public long getTx5framebytecount() {
        return tx5framebytecount;
    }

    @Override
    public void setTx5framebytecount(long tx5framebytecount) {
        this.tx5framebytecount = tx5framebytecount;
    }

    // Returns the wired byte total, which is kept apart from the wired frame count in
    // rxWiredFrameCount.
    public long getRxwiredframebytecount() {
        return rxwiredframebytecount;
    }

    public void setRxwiredframebytecount(long rxwiredframebytecount) {
        this.rxwiredframebytecount = rxwiredframebytecount;
    }

    public long getTxwiredframebytecount() {
        return txwiredframebytecount;
    }

    public void setTxwiredframebytecount(long txwiredframebytecount) {
        this.txwiredframebytecount = txwiredframebytecount;
    }

    // Returns the airtime exactly as it was stored; no code here converts, scales or sums the
    // airtime values.
    public long getRx24airtime() {
        return rx24airtime;
    }

    public void setRx24airtime(long rx24airtime) {
        this.rx24airtime = rx24airtime;
    }

    public long getTx24airtime() {
        return tx24airtime;
    }

    public void setTx24airtime(long tx24airtime) {
        this.tx24airtime = tx24airtime;
    }

    public long getRx5airtime() {
        return rx5airtime;
    }

    public void setRx5airtime(long rx5airtime) {
        this.rx5airtime = rx5airtime;
    }

    public long getTx5airtime() {
        return tx5airtime;
    }

    public void setTx5airtime(long tx5airtime) {
        this.tx5airtime = tx5airtime;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

	// Returns the int stored by setRadiotype, or 0 if it was never called.
	public int getRadiotype() {
		return radiotype;
	}

	public void setRadiotype(int radiotype) {
		this.radiotype = radiotype;
	}
}
