// Stand-in for the dispatcher/passenger side of the backend: /__control endpoints for tests and manual runs (local tests only).
'use strict';

const S = require('./state');
const D = require('./dispatch');
const R = require('./realtime');
const { fmt, db } = S;

const faults = [];   // injected failures: {method, path, status, body, times}
const routes = {};
const control = (method, name, fn) => { routes[`${method} /__control/${name}`] = fn; };
const bad = (status, message) => ({ status, body: { success: false, message } });
const OWN = ['id', 'offers', 'messages', 'applicants', 'cancelledBy'];
const fieldsOf = (body, drop) => Object.fromEntries(Object.entries(body).filter(([k]) => !drop.includes(k) && !OWN.includes(k)));
const attention = (title, content) => ({ result: { title, content: typeof content === 'string' ? content : JSON.stringify(content ?? '') } });

control('GET', 'state', () => ({ success: true, state: db(), connected: R.connectedAccounts(), faults }));

control('POST', 'reset', ({ body }) => {
  const tokens = db().tokens;
  S.load();
  faults.length = 0;
  if (body.keepSessions) db().tokens = tokens; else R.disconnectAll();
  return { success: true, message: 'state reloaded from data.json', keptSessions: !!body.keepSessions };
});

// New instant order, offered to one account or to every connected driver (of a team).
control('POST', 'instant-order', ({ body }) => {
  const accounts = R.targetAccounts({ account: body.account, teamCode: body.teamCode });
  const drivers = accounts.map(S.driverByAccount).filter(Boolean);
  if (body.account && !drivers.length) return bad(404, `unknown account ${body.account}`);
  const order = D.createOrder(Object.assign({
    teamCode: body.teamCode || (drivers[0] && drivers[0].teamCode) || '',
    onLocation: '臺南市東區前鋒路210號(台南火車站後站)', offLocation: '臺南市中西區永福路二段2號', pickUpLocationGps: [120.211582, 22.997224],
    dropOffLocationGps: body.offLocation === undefined || body.offLocation ? [120.197358, 22.992545] : null, passengerPhone: '0987000111',
  }, fieldsOf(body, ['account', 'teamCode'])));
  const sent = [];
  for (const drv of drivers) {
    D.offerTo(order, drv);
    const out = R.emitToAccount(drv.account, 'GetOrderInfo', { result: [D.orderInfoEntry(order, drv)], sendingRequestDate: order.sendingRequestDate });
    order.offers[drv.account].emitted = out.length > 0;
    sent.push(...out);
  }
  return { success: true, order, offeredTo: drivers.map((d) => d.account), sent };
});

// Shift-queue order for one driver; shiftProgram "1" (near order) assigns it straight away.
control('POST', 'shift-order', ({ body }) => {
  const drv = S.driverByAccount(body.account || '');
  if (!drv) return bad(404, `unknown account ${body.account}`);
  const queued = Object.entries(db().shiftQueues).find(([, q]) => q.some((e) => e.account === drv.account));
  const shiftName = body.shiftAreaName || (queued && queued[0]) || (db().shiftAreas[0] || {}).name || '';
  const order = D.createOrder(Object.assign({
    kind: 'lineUp', strategyName: '排班', shiftName, shiftProgram: '2', targetAccount: drv.account, teamCode: drv.teamCode, passengerRegister: 1,
    onLocation: `${shiftName}排班點`, offLocation: '臺南市安平區安平路', pickUpLocationGps: [120.211582, 22.997224], passengerPhone: '0987000222',
  }, fieldsOf(body, ['account', 'shiftAreaName'])));
  order.shiftProgram = String(order.shiftProgram);
  if (order.shiftProgram === '1') D.assign(order, drv);
  const sent = R.emitToAccount(drv.account, 'LineUpOrder', D.lineUpPayload(order, drv));
  return { success: true, order, sent };
});

// Reservation broadcast: an existing reservationId, or the fields of a new one.
control('POST', 'reservation-notify', ({ body }) => {
  let r = body.reservationId != null ? S.findReservation(body.reservationId) : null;
  if (body.reservationId != null && !r) return bad(404, `unknown reservation ${body.reservationId}`);
  if (!r) {
    r = D.createReservation(Object.assign({ teamCode: (db().teams[0] || {}).teamCode || '', onLocation: '臺南市東區大學路1號', offLocation: '臺灣桃園國際機場第一航廈',
      pickUpLocationGps: [120.217, 22.996], passengerName: '王小明', passengerPhone: '0987000333' }, fieldsOf(body, ['account', 'reservationId'])));
  }
  const payload = D.reservationNotifyPayload(r);
  const sent = [];
  for (const a of R.targetAccounts({ account: body.account, teamCode: r.teamCode })) sent.push(...R.emitToAccount(a, 'ReservationNotify', payload));
  return { success: true, reservation: r, sent };
});

// Passenger/dispatcher picks a driver for a reservation (designated: the team assigns it).
control('POST', 'reservation-match', ({ body }) => {
  const r = S.findReservation(body.reservationId);
  const drv = S.driverByAccount(body.account || '');
  if (!r || !drv) return bad(404, 'unknown reservation or account');
  if (['finished', 'passengerCancelled'].includes(r.state)) return bad(409, `reservation is ${r.state}`);
  if (!r.applicants.includes(drv.account)) r.applicants.push(drv.account);
  Object.assign(r, { driverAccount: drv.account, state: 'matched', matchedAt: fmt.iso() });
  const title = body.designated ? '車隊指定預約單' : '預約單已配對';
  const sent = R.emitToAccount(drv.account, 'CallAttentionFromPassenger', attention(title, { onLocation: r.onLocation, id: String(r.id), reservationTime: D.wallTime(r.reservationTime) }));
  return { success: true, reservation: r, sent };
});

control('POST', 'passenger-message', ({ body }) => {
  const o = S.findOrder(body.orderId);
  if (!o) return bad(404, `unknown order ${body.orderId}`);
  const account = body.account || o.driverAccount;
  if (!account) return bad(409, 'order has no driver; pass account');
  const text = String(body.message ?? '');
  o.messages.push({ from: 'passenger', content: text, at: fmt.iso() });
  const sent = R.emitToAccount(account, 'ReceivePassenMessage', { success: true, passenMessage: text, passenStatus: Number(body.passenStatus ?? 0), message: text, orderId: String(o.id), onLocation: o.onLocation });
  return { success: true, sent };
});

control('POST', 'passenger-cancel', ({ body }) => {
  const reason = String(body.reason ?? '').replace(/,/g, '，');
  if (body.reservationId != null) {
    const r = S.findReservation(body.reservationId);
    if (!r) return bad(404, `unknown reservation ${body.reservationId}`);
    Object.assign(r, { state: 'passengerCancelled', cancelReason: reason || '乘客取消', cancelledAt: fmt.iso() });
    const content = { onLocation: r.onLocation, id: String(r.id), reservationTime: D.wallTime(r.reservationTime) };
    const sent = [...new Set([r.driverAccount, ...r.applicants].filter(Boolean))].flatMap((a) => R.emitToAccount(a, 'CallAttentionFromPassenger', attention('乘客預約取消', content)));
    return { success: true, reservation: r, sent };
  }
  const o = S.findOrder(body.orderId);
  if (!o) return bad(404, `unknown order ${body.orderId}`);
  if (['finished', 'passengerCancelled', 'driverCancelled'].includes(o.status)) return bad(409, `order is ${o.status}`);
  const accounts = o.driverAccount ? [o.driverAccount] : Object.keys(o.offers);
  Object.assign(o, { status: 'passengerCancelled', passengerCancel: reason || '乘客取消', cancelledAt: fmt.iso(), finishTime: fmt.local() });
  const drv = o.driverAccount && S.driverByAccount(o.driverAccount);
  if (drv && drv.currentOrderId === o.id) drv.currentOrderId = null;
  const payload = { success: true, passenMessage: reason ? `乘客,取消,${reason}` : '乘客,取消', passenStatus: 1, message: '乘客取消', orderId: String(o.id), onLocation: o.onLocation };
  return { success: true, order: o, sent: accounts.flatMap((a) => R.emitToAccount(a, 'ReceivePassenMessage', payload)) };
});

control('POST', 'call-attention', ({ body }) => {
  if (!body.title) return bad(400, 'title is required');
  const c = body.title === '停權訊息' && body.content && typeof body.content === 'object' ? body.content : {};
  // its times as the app parses them (DateOperateUtils.utcTolocalTimeText): UTC "yyyy-MM-dd'T'HH:mm:ss.SSS"
  for (const k of ['startTime', 'endTime']) if (S.parseTime(c[k])) c[k] = fmt.iso(S.parseTime(c[k]));
  if (body.title === '停權訊息' && body.account) {
    const drv = S.driverByAccount(body.account);
    if (drv) Object.assign(drv, { authorize: 1, suspensionReason: c.message || '', startSuspensionTime: c.startTime || '', suspensionUntil: c.endTime || '' });
    // lifted at its end time (a timer waits at most about 24 days at once), unless a later notice changed it
    const lift = () => {
      if (drv.suspensionUntil !== c.endTime) return;
      const left = S.parseTime(c.endTime) - Date.now();
      if (left > 0) setTimeout(lift, Math.min(left, 2 ** 31 - 1)).unref();
      else Object.assign(drv, { authorize: 0, suspensionReason: '', startSuspensionTime: '', suspensionUntil: '' });
    };
    if (drv && S.parseTime(c.endTime)) lift();
  }
  const payload = attention(body.title, body.content);
  return { success: true, sent: R.targetAccounts({ account: body.account, teamCode: body.teamCode }).flatMap((a) => R.emitToAccount(a, 'CallAttentionFromPassenger', payload)) };
});

// Service messages reach the app by FCM in production; here they are only added to the state.
control('POST', 'service-message', ({ body }) => {
  const drv = S.driverByAccount(body.account || '');
  if (!drv) return bad(404, `unknown account ${body.account}`);
  const m = Object.assign({ id: S.nextId(db().messages), account: drv.account, teamCode: drv.teamCode, subject: '客服訊息', announcer: '客服中心', content: '',
    createdAt: fmt.offset(), is_important: false, require_driver_response: false, driver_response: '', confirm_date: '', isChecked: false }, fieldsOf(body, ['account']));
  db().messages.push(m);
  return { success: true, message: m };
});

control('POST', 'expire-token', ({ body }) => {
  const hit = Object.values(db().tokens).filter((s) => (body.token && s.token === body.token) || (body.account && s.account === String(body.account)));
  for (const s of hit) s.expired = true;
  // the server tells each expired session's socket at once (the app sends no emit once it saw a 401)
  for (const s of hit) R.emitToAccount(s.account, 'TokenValidError', (drv, sock) => (sock.data.token === s.token ? { success: false, message: S.TEXT.JWT_EXPIRED } : null));
  return { success: true, expired: hit.map((s) => ({ account: s.account, token: s.token })) };
});

// A QR the driver made (payment), once paid, is a mobile payment in the driver's records (the non-cash payment list).
const qrRecord = (x, kind) => D.addRecord({ kind, orderId: x.id, account: x.driverAccount, teamCode: x.driverTeamCode || x.teamCode,
  actualPrice: x.payment.amount, payMethod: x.payment.paymentMethod, finishTime: x.finishTime });

control('POST', 'pay', ({ body }) => {
  const method = body.paymentMethod ?? 2;
  if (body.reservationId != null) {
    const r = S.findReservation(body.reservationId);
    if (!r) return bad(404, `unknown reservation ${body.reservationId}`);
    Object.assign(r, { isPaid: true, paymentMethod: String(method) });
    if (r.payment) { Object.assign(r.payment, { paid: true, paymentMethod: Number(method), paidAt: fmt.iso() }); qrRecord(r, 'reservation'); }
    return { success: true, reservation: r };
  }
  const o = S.findOrder(body.orderId);
  if (!o) return bad(404, `unknown order ${body.orderId}`);
  const qr = !!o.payment;
  o.payment = Object.assign(o.payment || { amount: o.actualPrice || 0, classType: o.kind }, { paid: true, paymentMethod: Number(method), paidAt: fmt.iso() });
  o.payMethod = Number(method);
  if (qr) qrRecord(o, o.kind);
  return { success: true, order: o };
});

control('POST', 'emit', ({ body }) => {
  if (!body.event) return bad(400, 'event is required');
  return { success: true, sent: R.targetAccounts({ account: body.account, teamCode: body.teamCode }).flatMap((a) => R.emitToAccount(a, body.event, body.payload ?? {})) };
});

// Publish a new app version (versionCode, lastForce 1 = forced, upgradeInfo, upgradeDetail).
control('POST', 'app-version', ({ body }) => ({ success: true, appVersion: Object.assign(db().appVersion, body) }));

// Make the next `times` requests to a path fail with `status` (e.g. 502 on login).
control('POST', 'fail', ({ body }) => {
  if (!body.path || !body.status) return bad(400, 'path and status are required');
  const f = { method: body.method ? String(body.method).toUpperCase() : null, path: body.path, status: Number(body.status), body: body.body ?? { message: 'injected failure' }, times: Number(body.times ?? 1) };
  faults.push(f);
  return { success: true, fault: f };
});

function takeFault(method, path) {
  const i = faults.findIndex((f) => f.path === path && (!f.method || f.method === method));
  if (i < 0) return null;
  const f = faults[i];
  if (--f.times <= 0) faults.splice(i, 1);
  return { status: f.status, body: f.body };
}

function handle(ctx) {
  const fn = routes[`${ctx.method} ${ctx.path}`];
  if (!fn) return { status: 404, body: { success: false, message: `unknown control endpoint ${ctx.method} ${ctx.path}`, endpoints: Object.keys(routes) } };
  const out = fn(ctx);
  return out && out.status && out.body ? out : { status: 200, body: out };
}

module.exports = { handle, takeFault, endpoints: () => Object.keys(routes) };
