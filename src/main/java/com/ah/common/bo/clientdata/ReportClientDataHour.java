/*
 * Holds the same per-client traffic record as ReportClientDataDate, field for field, but maps it
 * to HM_REPO_CLIENT_DATA_HOUR under its own index names. Instances are plain containers: setters
 * fill them, and JPA persists them by field access. Shared code works on them through
 * ReportClientDataInterf. That interface covers identity, client details, signal values and the
 * 2.4G and 5G byte counters, but not the wired, airtime, frame-count, SSID, radio type or port
 * fields.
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
 * One instance is one row of HM_REPO_CLIENT_DATA_HOUR. The index on APMAC, OWNER and TIMESTAMP
 * serves queries that fix the first two columns and filter or sort on the third. CLIENTMAC and
 * OWNER are indexed separately for lookups on either alone.
 */
@Entity
@Table(name="HM_REPO_CLIENT_DATA_HOUR")
@org.hibernate.annotations.Table(appliesTo="HM_REPO_CLIENT_DATA_HOUR", 
        indexes = { @Index(name = "IDX_HM_REPO_CLIENT_DATA_HOUR_TIMESTAMP", 
                           columnNames = { "APMAC", "OWNER", "TIMESTAMP" }), 
                    @Index(name = "IDX_HM_REPO_CLIENT_DATA_HOUR_CLIENTMAC", 
                        columnNames = { "CLIENTMAC" }),
                    @Index(name = "IDX_HM_REPO_CLIENT_DATA_HOUR_OWNER", 
                           columnNames = { "OWNER" })
        })
public class ReportClientDataHour implements ReportClientDataInterf{
    // Needed since the interface extends Serializable. Altering it breaks reading of instances
    // serialized before the change.
    private static final long serialVersionUID = 1L;
    
    // Left package-private, so code in this package may touch it without the accessors. JPA still
    // maps it like the other fields.
    @Column(nullable = true)
    int radiotype;
    /*
     * mac address of ap.
     */
	@Column(nullable = true)
    protected String apmac;
	
    /**
     * create time of collect data in ap.
     */
	@Column(nullable = true)
    private long timestamp;
    
    // Boxed, so the absence of an owner is stored as null and is not confused with id 0.
    @Column
    private Long owner;
    
    /**
     * clientmac, type: string.
     */
    @Column(nullable = true)
    private String clientmac;
    /** 
     * client os, type: string
     */
    @Column(nullable = true)
    private String osname;
    
    /**
     * client vendor, type: string.
     */
    @Column(nullable = true)
    private String vendor;
    
    /**
     * client name, type: string.
     */
    @Column(nullable = true)
    private String username;
    
    /**
     * collectperiod, type: long.
     */
    @Column(nullable = true)
    private Long collectperiod;

    /**
     * 2.4G received frame byte count
     */
    @Column(nullable = true)
    private long rx24framebytecount;
    /**
     * 2.4G sent frame byte count
     */
	@Column(nullable = true)
    private long tx24framebytecount;
    /**
     * 5G received frame byte count
     */
    @Column(nullable = true)
    private long rx5framebytecount;
    /**
     * 5G sent frame byte count
     */
    @Column(nullable = true)
    private long tx5framebytecount;
    /**
     * Wired received frame byte count
     */
    private long rxwiredframebytecount;
    /**
     * Wired sent frame byte count
     */
    private long txwiredframebytecount;

    // Placing @Id on the field selects field access, so loading fills fields without calling the
    // setters below. With IDENTITY, the value stays null until the database generates it on
    // insert.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    
    // Without @Column these ints are still persisted under default column names, as are the wired
    // byte counters above.
    private int averageSNR;
    private int rssi;

    // Fits at most 32 characters in the database column.
    @Column(length = 32)
    private String userProfileName;
    
    // Airtime per band and direction. These counters are reachable only through this class, not
    // through the interface.
    @Column(nullable = true)
    private long rx24airtime;
    
    @Column(nullable = true)
    private long tx24airtime;
    
    @Column(nullable = true)
    private long rx5airtime;
    
    @Column(nullable = true)
    private long tx5airtime;
    
	/**
     * ssid
     */
	@Column(nullable = true)
    private String ssid;

    // Counts of frames, not bytes. Keep these apart from the lower-case framebytecount fields,
    // whose names differ mostly by case.
    @Column(nullable = true)
    private long  rx24FrameCount;
    @Column(nullable = true)
    private long  tx24FrameCount;
    @Column(nullable = true)
    private long  rx5FrameCount;
    @Column(nullable = true)
    private long  tx5FrameCount;
    @Column(nullable = true)
    private long  rxWiredFrameCount;
    @Column(nullable = true)
    private long  txWiredFrameCount;

    // The short range tops out at 32767, so a value such as 40000 must be narrowed by the caller
    // and arrives as (short) 40000 = -25536.
    @Column(nullable = true)
    private short port;

    // The interface offers only setApmac, so this getter is reachable solely through the concrete
    // type.
    public String getApmac() {
        return apmac;
    }

    // Declared final so no subclass can alter port access. Hibernate uses the field directly
    // regardless.
    public final short getPort() {
        return port;
    }

    public final void setPort(short port) {
        this.port = port;
    }

    public long getRx24FrameCount() {
        return rx24FrameCount;
    }

    public void setRx24FrameCount(long rx24framecount) {
        this.rx24FrameCount = rx24framecount;
    }

    public long getTx24FrameCount() {
        return tx24FrameCount;
    }

    public void setTx24FrameCount(long tx24framecount) {
        this.tx24FrameCount = tx24framecount;
    }

    public long getRx5FrameCount() {
        return rx5FrameCount;
    }

    public void setRx5FrameCount(long rx5framecount) {
        this.rx5FrameCount = rx5framecount;
    }

    public long getTx5FrameCount() {
        return tx5FrameCount;
    }

    public void setTx5FrameCount(long tx5framecount) {
        this.tx5FrameCount = tx5framecount;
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

    public String getUserProfileName() {
        return userProfileName;
    }

    public void setUserProfileName(String userProfileName) {
        this.userProfileName = userProfileName;
    }

    // These methods implement ReportClientDataInterf down to setTx5framebytecount even without
    // @Override. The annotation's absence changes nothing at runtime.
    public int getAverageSNR() {
		return averageSNR;
	}

	public void setAverageSNR(int averageSNR) {
		this.averageSNR = averageSNR;
	}

	public int getRssi() {
		return rssi;
	}

	public void setRssi(int rssi) {
		this.rssi = rssi;
	}

	// Null until the entity is inserted and the database supplies the identity value.
	public Long getId() {
        return id;
    }

	public void setId(Long id) {
        this.id = id;
    }

	public void setApmac(String apmac) {
        this.apmac = apmac;
    }

	// Primitive, so a record never given a timestamp is saved with 0.
	public long getTimestamp() {
        return timestamp;
    }

	public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

	public Long getOwner() {
        return owner;
    }

	public void setOwner(Long owner) {
        this.owner = owner;
    }

	public String getClientmac() {
        return clientmac;
    }
    
	public void setClientmac(String clientmac) {
        this.clientmac = clientmac;
    }
    
	public String getOsname() {
        return osname;
    }

	public void setOsname(String osname) {
        this.osname = osname;
    }

	public String getVendor() {
        return vendor;
    }

	public void setVendor(String vendor) {
        this.vendor = vendor;
    }

	public String getUsername() {
        return username;
    }

	public void setUsername(String username) {
        this.username = username;
    }

	// Can be null, whereas the primitive counters in this class start at 0.
	public Long getCollectperiod() {
        return collectperiod;
    }

	public void setCollectperiod(Long collectperiod) {
        this.collectperiod = collectperiod;
    }

	public long getRx24framebytecount() {
        return rx24framebytecount;
    }

	public void setRx24framebytecount(long rx24framebytecount) {
        this.rx24framebytecount = rx24framebytecount;
    }

	public long getTx24framebytecount() {
        return tx24framebytecount;
    }

	public void setTx24framebytecount(long tx24framebytecount) {
        this.tx24framebytecount = tx24framebytecount;
    }

	public long getRx5framebytecount() {
        return rx5framebytecount;
    }

	public void setRx5framebytecount(long rx5framebytecount) {
        this.rx5framebytecount = rx5framebytecount;
    }

	public long getTx5framebytecount() {
        return tx5framebytecount;
    }

	public void setTx5framebytecount(long tx5framebytecount) {
        this.tx5framebytecount = tx5framebytecount;
    }

    // From here on the accessors are outside the interface, so callers holding
    // ReportClientDataInterf need a cast to reach them.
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

	public int getRadiotype() {
		return radiotype;
	}

	public void setRadiotype(int radiotype) {
		this.radiotype = radiotype;
	}

}
