// Stand-in for the backend's dispatch rules: orders, reservations, rides and records (local tests only).
'use strict';

const S = require('./state');
const { fmt, db } = S;

const ACTIVE = ['grabbed', 'passengerInCar', 'arrived'];

// ---- instant / line-up / road-hail orders -----------------------------------------------------
function createOrder(fields) {
  const d = db();
  const now = new Date();
  const order = Object.assign({
    id: S.nextId(d.orders), kind: 'instant', teamCode: '', strategyName: '一般派遣', platform: 1,
    onLocation: '', offLocation: '', pickUpLocationGps: null, dropOffLocationGps: null,
    passengerNote: '', passengerRegister: 0, passengerPhone: '', contactPhone: '', remark: '', payType: 0,
    distance: 800, time: 5, orderTime: fmt.local(now), sendingRequestDate: fmt.iso(now), status: 'dispatching',
    driverAccount: null, driverId: null, passengerCancel: '', driverCancel: '', actualPrice: 0, finishTime: null,
    defaultDriverMessages: ['我已到達上車地點', '請稍候，馬上到'],
  }, fields, { offers: {}, messages: [] });
  d.orders.push(order);
  return order;
}

function assign(order, driver) {
  order.status = 'grabbed';
  order.driverAccount = driver.account;
  order.driverId = driver.id;
  order.driverTeamCode = driver.teamCode;
  order.grabbedAt = fmt.iso();
  driver.currentOrderId = order.id;
  // A driver who takes an order leaves every shift queue.
  for (const q of Object.values(db().shiftQueues)) {
    const i = q.findIndex((e) => e.account === driver.account);
    if (i >= 0) q.splice(i, 1);
  }
}

function offerTo(order, driver) {
  order.offers[driver.account] = { sentAt: Date.now(), acked: false, rejected: false };
}

// One GetOrderInfo result entry, as GetOrderEvent.parseObject reads it (no nulls: Gson getAsString).
function orderInfoEntry(order, driver) {
  const e = {
    driverID: driver.id, account: driver.account, time: Number(order.time) || 0, orderID: order.id,
    onLocation: order.onLocation, offLocation: order.offLocation || '', platform: order.platform,
    driverTeamCode: driver.teamCode, strategyName: order.strategyName, distance: Math.round(Number(order.distance) || 0),
    passenagerNote: order.passengerNote || '', passengerRegister: order.passengerRegister ?? 0,
    remark: order.remark || '', contactPhone: order.contactPhone || '', payType: order.payType ?? 0,
    favoritedDriver: !!order.favoritedDriver, recentDriverFirst: !!order.recentDriverFirst, round: order.round || 1,
  };
  if (order.voucher) Object.assign(e, { voucherUsageRecordId: order.voucher.id, voucherFare: String(order.voucher.fare), voucherName: order.voucher.name });
  if (order.temporaryEnterpriseSigningId != null) e.temporaryEnterpriseSigningId = order.temporaryEnterpriseSigningId;
  return e;
}

// Offers not yet emitted to this driver (the app answers each delivered one with GetOrderInfo).
function pendingOffers(driver) {
  const limit = db().settings.orderOfferSeconds * 1000;
  return db().orders.filter((o) => {
    const f = o.offers[driver.account];
    return o.status === 'dispatching' && f && !f.emitted && !f.acked && !f.rejected && Date.now() - f.sentAt < limit;
  });
}

// GrabOrder "result" as GrabOrderConverter reads it.
function grabResult(order, time) {
  const r = {
    onLocation: order.onLocation, passengerNote: order.passengerNote || '', time: String(time ?? order.time),
    orderID: order.id, offLocation: order.offLocation || '', driverAccount: order.driverAccount,
    phone: order.passengerPhone || '', payType: String(order.payType ?? 0), orderTime: order.orderTime,
    driverTeamCode: order.driverTeamCode, contactPhone: order.contactPhone || '', remark: order.remark || '',
    pickUpLocationGps: order.pickUpLocationGps || null, dropOffLocationGps: order.dropOffLocationGps || null,
  };
  if (order.voucher) Object.assign(r, { voucherUsageRecordId: String(order.voucher.id), voucherName: order.voucher.name, voucherFare: String(order.voucher.fare) });
  if (order.temporaryEnterpriseSigningId != null) r.temporaryEnterpriseSigningId = String(order.temporaryEnterpriseSigningId);
  return r;
}

// GrabOrder socket event: returns the reply payload.
function grab(driver, req) {
  const order = S.findOrder(req.orderID);
  const strategyName = (order && order.strategyName) || req.strategyName || '';
  const failure = (message) => ({ success: 'false', strategyName, message, result: {} });
  if (!order) return failure('查無此訂單');
  if (order.driverAccount === driver.account && ACTIVE.includes(order.status)) {
    return { success: 'true', strategyName, message: '搶單成功', result: grabResult(order, req.time) };
  }
  if (order.status !== 'dispatching') {
    return failure(order.driverAccount ? '此訂單已被其他司機接走' : order.status === 'passengerCancelled' ? '乘客已取消訂單' : '此訂單已結束');
  }
  if (order.kind === 'lineUp' && order.targetAccount && order.targetAccount !== driver.account) return failure('此排班單不屬於您');
  if (order.teamCode && order.teamCode !== driver.teamCode) return failure('車隊不符');
  const offer = order.offers[driver.account];
  if (offer && offer.rejected) return failure('您已拒絕此訂單');
  assign(order, driver);
  if (req.time != null) order.time = Number(req.time);
  if (req.register != null) order.passengerRegister = Number(req.register);
  return { success: 'true', strategyName, message: '搶單成功', result: grabResult(order, req.time) };
}

// LineUpOrder payload (LineUpOrderConverter); program "1" carries grabOrderResult.
function lineUpPayload(order, driver) {
  const p = {
    result: {
      driverID: driver.id, account: driver.account, time: Number(order.time) * 60, orderID: order.id,
      onLocation: order.onLocation, offLocation: order.offLocation || '', passengerRegister: String(order.passengerRegister ?? 0),
      strategyName: order.strategyName, shiftName: order.shiftName || '', distance: String(order.distance ?? ''),
      shiftProgram: String(order.shiftProgram || '2'), passenagerNote: order.passengerNote || '',
      remark: order.remark || '', contactPhone: order.contactPhone || '',
    },
    grabOrderResult: {
      pickUpLocationGps: order.pickUpLocationGps || null, dropOffLocationGps: order.dropOffLocationGps || null,
      orderTime: order.orderTime, phone: order.passengerPhone || '',
    },
    sendingRequestDate: order.sendingRequestDate,
  };
  return p;
}

function conditionText(order) {
  if (ACTIVE.includes(order.status) || order.status === 'dispatching') return S.TEXT.UNFINISHED;
  return { finished: S.TEXT.FINISHED, passengerCancelled: '乘客取消', driverCancelled: '司機取消', expired: '訂單逾時' }[order.status] || order.status;
}

function addRecord(fields) {
  const d = db();
  const key = `${fields.kind}:${fields.orderId}`;
  let rec = d.records.find((r) => `${r.kind}:${r.orderId}` === key);
  if (!rec) { rec = { id: S.nextId(d.records) }; d.records.push(rec); }
  Object.assign(rec, fields, { finishTime: fields.finishTime || fmt.local() });
  // Teams may deduct a per-ride fee from the stored value (紅利扣點).
  const drv = S.driverByAccount(fields.account);
  const t = drv && S.team(drv.teamCode);
  const fee = (t && Number(t.deductPerRide)) || 0;
  const orderType = fields.kind === 'reservation' ? 1 : 0;
  if (drv && fee > 0 && !drv.deductions.some((x) => x.orderId === fields.orderId && x.orderType === orderType)) {
    drv.storedValue.balance -= fee;
    drv.deductions.push({ date: fmt.local(), orderType, orderId: fields.orderId, actualPrice: fields.actualPrice || 0, storedValueDeductAmount: fee, storedValueDeductBalance: drv.storedValue.balance });
  }
  return rec;
}

function finishOrder(order, fare, extra = {}) {
  const voucherFare = order.voucher ? Number(order.voucher.fare) || 0 : 0;
  order.status = 'finished';
  order.fare = fare;
  order.actualPrice = Math.max(0, fare - voucherFare);
  order.finishTime = fmt.local();
  Object.assign(order, extra);
  const drv = S.driverByAccount(order.driverAccount);
  if (drv && drv.currentOrderId === order.id) drv.currentOrderId = null;
  return addRecord({ kind: order.kind, orderId: order.id, account: order.driverAccount, teamCode: order.driverTeamCode || order.teamCode,
    actualPrice: order.actualPrice, toll: order.toll || 0, mileage: order.mileage || 0, payMethod: order.payMethod || 0, finishTime: order.finishTime });
}

function historyEntry(o) {
  return {
    id: o.id, onLocation: o.onLocation, offLocaiton: o.offLocation || '', offLocation: o.offLocation || '', strategyName: o.strategyName,
    actualPrice: o.actualPrice || 0, orderTime: o.orderTime, passengerPhone: o.passengerPhone || '',
    passengerCancel: o.passengerCancel || null, driverCancel: o.driverCancel || null, finishTime: o.finishTime || null,
    passengerNote: o.passengerNote || '', contactPhone: o.contactPhone || '', pickUpLocationGps: o.pickUpLocationGps || null,
    dropOffLocationGps: o.dropOffLocationGps || null, remark: o.remark || '', estimatedTime: String(o.time ?? ''),
  };
}

function orderDetail(o) {
  return Object.assign(historyEntry(o), { payMethod: o.payMethod || 0, signingId: o.signingId ?? null });
}

// ---- reservations ------------------------------------------------------------------------------
// The app reads a reservation's time as local "yyyy-MM-dd HH:mm:ss" (list, detail, notices, alarms).
const wallTime = (t) => (S.parseTime(t) ? fmt.local(S.parseTime(t)) : t);
// isDeal as seen by one driver.
function isDealFor(r, driver) {
  const mine = r.driverAccount === driver.account;
  if (r.state === 'passengerCancelled') return '乘客取消';
  if (r.cancelledBy.includes(driver.account) && !mine && !r.applicants.includes(driver.account)) return '司機取消';
  if (r.driverAccount && !mine && r.applicants.includes(driver.account)) return '應徵失敗';
  if (mine) return { finished: '已完成', takepassenger: '已載客' }[r.state] || '應徵成功';
  if (r.applicants.includes(driver.account)) return '應徵中';
  return '待應徵';
}
function involved(r, driver) {
  return r.driverAccount === driver.account || r.applicants.includes(driver.account) || r.cancelledBy.includes(driver.account);
}
function visibleOpen(r, driver) {
  return r.teamCode === driver.teamCode && r.state === 'open' && !r.applicants.includes(driver.account)
    && !S.inList(r.blacklist, driver.callNumber) && !(S.parseTime(r.reservationTime) < new Date());
}

function billInfo(r, driver, isDeal) {
  const b = {
    reservationId: r.id, onLocation: r.onLocation, reservationType: r.reservationType || '一般預約',
    reservationTime: wallTime(r.reservationTime), callMethod: r.callMethod ?? 1, reservationTeam: r.reservationTeam || (S.team(r.teamCode) || {}).teamName || r.teamCode,
    userNumber: r.userNumber ?? 1, isDeal: isDeal || isDealFor(r, driver), serviceList: r.serviceList || '',
    acknowledgingOrderMethods: r.acknowledgingOrderMethods ?? 0, blacklist: r.blacklist || '',
    pickUpLocationGps: r.pickUpLocationGps || null, dropOffLocationGps: r.dropOffLocationGps || null,
    passengerNote: r.passengerNote || null, contactPhone: r.contactPhone || null, offLocation: r.offLocation || null,
    createdAt: r.createdAt || null, teamServiceData: r.teamServiceData || [], baggageCount: r.baggageCount ?? null,
    childSeatCount: r.childSeatCount ?? null, additionalStops: r.additionalStops || [], isPaid: !!r.isPaid, cars: r.cars ?? 1,
    onLocationNote: r.onLocationNote || '',
  };
  return b;
}

function reservationDetail(r, driver) {
  const b = billInfo(r, driver);
  delete b.reservationId;
  return Object.assign(b, {
    orderId: r.id, finishTime: r.finishTime || '', passengerOnLacatioNote: r.onLocationNote || '',
    result: r.state === 'finished' ? 2 : r.state === 'takepassenger' ? 1 : 0, passengerPhone: r.passengerPhone || '',
    passengerName: r.passengerName || '', passengerCancel: r.state === 'passengerCancelled' ? (r.cancelReason || '乘客取消') : '',
    driverCancel: r.cancelledBy.includes(driver.account) ? '司機取消' : '', actualPrice: r.actualPrice || 0,
    tmpSigningId: r.tmpSigningId ?? null, payMethod: r.payMethod ?? null, display: r.display ?? null,
  });
}

function reservationNotifyPayload(r) {
  const t = (r.teamServiceData && r.teamServiceData[0]) || {};
  return {
    result: {
      reservationData: {
        teamCode: r.teamCode,
        info: {
          id: r.id, onLocation: r.onLocation, reservationTime: wallTime(r.reservationTime), key: r.key || `R${r.id}`,
          callMethod: r.callMethod ?? 1, offLocation: r.offLocation || null, cars: r.cars ?? 1, display: r.display || '',
          teamServiceName: t.teamServiceName || '', onLocationNote: r.onLocationNote || '', passengerNote: r.passengerNote || '',
          backList: r.blacklist || '', serviceList: r.serviceList || '',
        },
      },
    },
  };
}

function createReservation(fields) {
  const d = db();
  const r = Object.assign({
    id: S.nextId(d.reservations), teamCode: '', onLocation: '', offLocation: '', reservationType: '一般預約',
    reservationTime: fmt.iso(new Date(Date.now() + 2 * 3600e3)), callMethod: 1, acknowledgingOrderMethods: 0,
    serviceList: '', blacklist: '', userNumber: 1, passengerName: '', passengerPhone: '', passengerNote: '',
    createdAt: fmt.iso(), state: 'open', driverAccount: null, actualPrice: 0, isPaid: false, paymentMethod: '',
  }, fields, { applicants: [], cancelledBy: [] });
  d.reservations.push(r);
  return r;
}

// Unfinished orders for CheckHasNonFinishOrder (type 1 = dispatch-later order, 0 = instant order); the app reads no reservations here.
function unfinishedFor(driver) {
  const out = [];
  for (const o of db().orders) {
    if (o.driverAccount === driver.account && ACTIVE.includes(o.status)) {
      // a dispatch-later order (後派單) carries its reservationTime (UTC ISO) and is type 1
      out.push({ type: o.reservationTime ? 1 : 0, id: o.id, onLocation: o.onLocation, offLocation: o.offLocation || '', orderTime: o.orderTime, status: o.status, reservationTime: o.reservationTime || null });
    }
  }
  return out;
}

function openReservationCount(driver) {
  return db().reservations.filter((r) => visibleOpen(r, driver)).length;
}

module.exports = {
  ACTIVE, createOrder, assign, offerTo, orderInfoEntry, pendingOffers, grab, grabResult, lineUpPayload, conditionText,
  addRecord, finishOrder, historyEntry, orderDetail, isDealFor, involved, visibleOpen, billInfo, reservationDetail,
  reservationNotifyPayload, createReservation, unfinishedFor, openReservationCount, wallTime,
};
